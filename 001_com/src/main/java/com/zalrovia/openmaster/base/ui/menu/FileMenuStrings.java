/*
 * Holds popup-menu, sort and toolbar labels as static strings, each looked up by resource key from
 * TESResources when the class is first initialized. It also has a factory for a plain popup menu.
 */
package com.zalrovia.openmaster.base.ui.menu;

import android.content.Context;

import com.tencent.common.resources.TESResources;

public class FileMenuStrings {

	/**
	 * Every label is fixed at class initialization; later changes to the underlying resources are
	 * not picked up.
	 */
	public static final String menuSearch = TESResources
			.getString("file_popup_menu_item_search");
	public static final String menuExit = TESResources
			.getString("file_popup_menu_item_exit");
	public static final String menuSetting = TESResources
			.getString("file_popup_menu_item_setting");
	public static final String menuFeedback = TESResources
			.getString("file_popup_menu_item_feedback");
	public static final String sortByTime = TESResources
			.getString("file_sort_by_time");
	public static final String sortByName = TESResources
			.getString("file_sort_by_name");
	public static final String sortByCategory = TESResources
			.getString("file_sort_by_category");
	public static final String sortBySize = TESResources
			.getString("file_sort_by_size");

	// =========toolbar的文字==========
	public static final String opEnshrine = TESResources.getString("file_op_enshrine");
	/**
	 * Toolbar labels for file operations and the more menu, read the same way as the menu labels.
	 */
	public static final String opRename = TESResources.getString("file_op_rename");
	public static final String moreProperty = TESResources.getString("file_more_property");
	public static final String opCopy = TESResources.getString("file_op_copy");
	public static final String opMove = TESResources.getString("file_op_move");
	public static final String moreRing = TESResources.getString("file_more_ring");
	public static final String moreWallpaper = TESResources.getString("file_more_wallpaper");
	public static final String opEncrypt = TESResources.getString("file_op_encrypt");
	public static final String opDecrypt = TESResources.getString("file_op_decrypt");
	public static final String opCompress = TESResources
			.getString("file_op_compress");
	
  /**
   * Returns a new PopupMenu for the given context on each call, adding nothing to it itself.
   */
  public static PopupMenu createMenu(Context context) {
		return new PopupMenu(context);
	}
}
