/*
 * Counts a folder's direct entries through one shared instance; for example, two files and one
 * sub-folder holding five more give 3.
 */
package com.tencent.mtt.browser.file;

import java.io.File;

public class FileCountHelper {
	private static final FileCountHelper INSTANCE = new FileCountHelper();

	public static FileCountHelper getInstance() {
		return INSTANCE;
	}

	/** How many entries a folder holds (not counting what its sub-folders hold); 0 when unreadable. */
	public int countFiles(File dir) {
		String[] names = dir == null ? null : dir.list();
		return names == null ? 0 : names.length;
	}
}
