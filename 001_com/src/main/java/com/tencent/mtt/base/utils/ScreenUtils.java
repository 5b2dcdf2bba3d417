/*
 * Reads screen size, status bar height and orientation from a context's resources. Sizes are in
 * pixels for the current configuration, so width and height swap when the screen rotates.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen size in pixels. */
public class ScreenUtils {
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The platform's dimen is looked up by name; when no such identifier exists, 0 is
		// returned.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
