/*
 * Test helper that opens the app's file main page and switches to its storage tab. It then acts on
 * the SdcardListView adapter through that adapter's ListView. names reads the adapter data, and
 * row lays out the list so a child view exists for a given name. tap, check, menu and press click
 * rows, toolbar buttons, popup items and dialog buttons, each followed by a run so the app
 * settles. Rows are looked up by name on every call, so each call sees the list as currently
 * shown.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileMainPage;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the storage tab from the app's start as a person would: taps on rows, buttons and menus. */
public final class StorageTab {
	public final Activity activity;
	public final FileMainPage page;
	public final SdcardListView list;

	public StorageTab() throws Exception {
		activity = AppTestSupport.launch().get();
		AppTestSupport.run(300);
		// The main page must be the first child of the activity's content view.
		page = (FileMainPage) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		String label = RuntimeEnvironment.getApplication().getString(R.string.category_tab_sdcard);
		AppTestSupport.clickableParent(AppTestSupport.findText(page.getTab(), label).get(0)).performClick();
		AppTestSupport.run(300);
		// The adapter of the tab's file list; its listView field holds the ListView that
		// listView() finds.
		list = (SdcardListView) page.getSDCardFileListView().getFileAdapter();
	}

	/** Row names as listed (root rows show their title). */
	public List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Object o : list.getDataList()) {
			FSFileInfo f = (FSFileInfo) o;
			// Prefers a and falls back to i, the reverse of the choice the video test makes.
			names.add(f.a != null ? f.a : f.i);
		}
		return names;
	}

	public View row(String name) {
		int pos = names().indexOf(name);
		assertTrue(name + " in " + names(), pos >= 0);
		ListView lv = listView();
		// Measures and lays out a 480 × 4000 px list so rows exist as children before any real
		// layout pass. The child index is then the position minus the first visible position.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 4000);
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/**
	 * Names are tapped in turn, each after the previous tap has loaded its folder, so "DCIM",
	 * "Camera" walks down two levels.
	 */
	public void tap(String... path) throws Exception {
		for (String name : path) {
			View row = row(name);
			int pos = names().indexOf(name);
			listView().performItemClick(row, pos, pos);
			AppTestSupport.run(300);
		}
	}

	/** A long press checks the row and starts edit mode. */
	public void check(String name) throws Exception {
		View row = row(name);
		int pos = names().indexOf(name);
		ListView lv = listView();
		// In edit mode a plain click toggles the row's check; otherwise the long-press listener is
		// called directly.
		if (list.isEditMode()) {
			lv.performItemClick(row, pos, pos);
		} else {
			lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, pos);
		}
		AppTestSupport.run(100);
	}

	public ListView listView() {
		return AppTestSupport.find(list.listView, ListView.class);
	}

	public View button(int id) {
		View b = activity.getWindow().getDecorView().findViewById(id);
		assertNotNull("button " + id, b);
		return b;
	}

	/** Taps a toolbar button and, when given, an item of the popup menu that it opens. */
	public void menu(int buttonId, int itemId) throws Exception {
		button(buttonId).performClick();
		AppTestSupport.run(100);
		// An item id of 0 means only the button is tapped, for buttons that act without a popup.
		if (itemId != 0) {
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(itemId).performClick();
			AppTestSupport.run(400);
		}
	}

	/** Taps the button of the latest dialog that bears the given text. */
	public static void press(int textId) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = RuntimeEnvironment.getApplication().getString(textId);
		// Clicks the first view that bears the text; get(0) throws when the dialog has none.
		AppTestSupport.findText(dialog.getWindow().getDecorView(), text).get(0).performClick();
		AppTestSupport.run(500);
	}
}
