/*
 * The narrow interface through which callers ask for a file's thumbnail at a given size, without
 * knowing which icon stages stand behind it.
 */
package com.tencent.mtt.base.utils.image;

import android.widget.ImageView;

import com.tencent.mtt.browser.file.FSFileInfo;

/** Puts a thumbnail of the file into the view, of about the given size (IconTaskScheduler does it). */
public interface ThumbnailLoader {
	void loadThumbnail(ImageView view, FSFileInfo info, int width, int height);
}
