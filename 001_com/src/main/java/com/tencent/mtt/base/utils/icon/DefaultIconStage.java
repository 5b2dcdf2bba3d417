/*
 * Supplies the placeholder a row shows before any better icon arrives, chosen only from the row's
 * name and folder flag without reading the file, and holds the shared flag that switches video
 * frames on and off.
 */
package com.tencent.mtt.base.utils.icon;

import android.graphics.drawable.Drawable;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileExtension;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileIconMap;

/** The default icons: the file type's icon by extension, the folder icon for folders. Shown until a better one is loaded. */
public class DefaultIconStage implements IconStage {
	/**
	 * True while no picture or video category page is in front (those pages set it false while
	 * they show); video frames are taken only while it is false.
	 */
	public static boolean noMediaPageShown = true;

	/**
	 * Maps the name's extension to the file-type table entry and loads that entry's icon resource;
	 * loadIcon passes only file names here, never folder names.
	 */
	public static Drawable getIcon(String name) {
		return MttResources.getDrawable(FileIconMap.get(FileExtension.fromName(name)).iconRes);
	}

	@Override
	public Drawable loadIcon(FSFileInfo info, int width, int height) {
		return info.d ? MttResources.getDrawable(R.drawable.filesystem_icon_folder) : getIcon(info.a);
	}
}
