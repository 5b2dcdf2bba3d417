/*
 * Needs read and write on the file plus write on its folder. A file without a parent skips the
 * folder check.
 */
package com.zalrovia.openmaster.file.system;

import java.io.File;

/** Whether the app may change a file with plain file calls. */
public class FilePermissionChecker {

	public static boolean canAccess(File file) {
		File parent = file.getParentFile();
		return file.canRead() && file.canWrite() && (parent == null || parent.canWrite());
	}
}
