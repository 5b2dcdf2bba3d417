/*
 * Builds a row straight from a File, and adds up the bytes and file count under a path by walking
 * its tree recursively.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;

import java.io.File;

/** Rows for files, and the size of a folder. */
public class FSFileInfoFactory {
	public static FSFileInfo create(File file) {
		FSFileInfo info = new FSFileInfo();
		info.a = file.getName();
		info.b = file.getAbsolutePath();
		info.d = file.isDirectory();
		// Folders get size 0 here; only computeSize sums what they hold.
		info.fileSize = info.d ? 0 : file.length();
		info.f = file.lastModified();
		return info;
	}

	/** {bytes, files} under the file or folder; null when it does not exist. */
	public static long[] computeSize(Context context, File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		long[] result = new long[2];
		add(file, result);
		return result;
	}

	/**
	 * For example, a folder holding a.txt (10 bytes) and sub/b.txt (5 bytes) ends at {15, 2}.
	 * Folders add nothing themselves, and a folder whose listing fails adds nothing either.
	 */
	private static void add(File file, long[] result) {
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children == null) {
			if (!file.isDirectory()) {
				result[0] += file.length();
				result[1]++;
			}
			return;
		}
		for (File child : children) {
			add(child, result);
		}
	}
}
