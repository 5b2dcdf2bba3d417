/*
 * Splits an "archive:entry" path at its first colon and wraps the archive in a session and a node
 * for the given folder level. The archive itself is not read here.
 */
package com.tencent.mtt.external.archiver;

import android.content.Context;

import com.zalrovia.openmaster.config.OneTimeFlags;

/**
 * Opens archives: zip (also jar, epub, apk), 7z, rar, tar and tar.gz/.bz2/.xz, and single .gz,
 * .bz2 and .xz files.
 */
public class ArchiverFactory {

	/**
	 * path may name a folder inside the archive ("/sdcard/a.zip:dir/"). Returns null when the file
	 * type is not one of the supported archives. The archive itself is read by openFile.
	 */
	public static IMttArchiver open(Context context, String path, OneTimeFlags flags) {
		if (path == null) {
			return null;
		}
		// For "/sdcard/a.zip:dir/" this gives archivePath "/sdcard/a.zip" and level "dir/";
		// without a colon the level is "", the archive's root.
		int colon = path.indexOf(':');
		String archivePath = colon < 0 ? path : path.substring(0, colon);
		String level = colon < 0 ? "" : path.substring(colon + 1);
		int type = ArchiveSession.typeOf(archivePath);
		if (type == ArchiveSession.TYPE_NONE) {
			return null;
		}
		return new ArchiveNode(new ArchiveSession(archivePath, type), level);
	}
}
