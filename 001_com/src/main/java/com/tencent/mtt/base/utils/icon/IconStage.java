/*
 * Declares the one call every icon source implements; the scheduler asks its stages in order and
 * keeps the first non-null drawable.
 */
package com.tencent.mtt.base.utils.icon;

import android.graphics.drawable.Drawable;

import com.tencent.mtt.browser.file.FSFileInfo;

/** One stage of the icon loader: the icon of a row, or null when this stage has none for it. Runs off the main thread. */
public interface IconStage {
	/**
	 * The shown stages skip scaling when width or height is zero or less.
	 */
	Drawable loadIcon(FSFileInfo info, int width, int height);
}
