/*
 * Gives the primary storage's public Movies folder as an absolute path; the folder may not exist
 * yet.
 */
package com.tencent.mtt.base.utils;

import android.os.Environment;

/** Folders the app gives a meaning to. */
class StoragePaths {
	/** The videos folder of the primary storage. */
	static String getVideoDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
	}
}
