/*
 * isSpecialPath is true for null, "" and "/", and false for any other path such as "/sdcard".
 */
package com.zalrovia.openmaster.common.file;

import android.text.TextUtils;

/** Paths that are no folder of their own: the home page (no path) and the device root. */
public class PathUtils {

	public static boolean isSpecialPath(String path) {
		return TextUtils.isEmpty(path) || "/".equals(path);
	}
}
