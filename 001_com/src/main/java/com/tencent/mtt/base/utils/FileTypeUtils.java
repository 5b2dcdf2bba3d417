/*
 * Tests a file name's kind by its category from FileExtension.fromName, so only the extension
 * decides and the file content is never read. Also gives the cache folder that files extracted
 * from archives are written to.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;

import java.io.File;

/** File-type tests by name (the extension decides), and the folder archives are opened into. */
public class FileTypeUtils {
	/** The index's category of a file name: 1 apk, 2 image, 3 video, 4 audio, 5 document, 6 archive, 0 other. */
	public static byte getCategory(String name) {
		return FileExtension.fromName(name).category;
	}

	public static boolean isType(String name, FileExtension type) {
		// Null and FILE_EXT_UNKNOWN never match, so a name without a known extension is of no type
		// here.
		return type != null && type != FileExtension.FILE_EXT_UNKNOWN && FileExtension.fromName(name) == type;
	}

	/** Image. */
	public static boolean isImage(String name) {
		// "IMG.PNG" is an image, because fromName lowercases the extension.
		return getCategory(name) == 2;
	}

	/** Installable package (apk). */
	public static boolean isApk(String name) {
		return getCategory(name) == 1;
	}

	/** Audio. */
	public static boolean isAudio(String name) {
		return getCategory(name) == 4;
	}

	/** Video. */
	public static boolean isVideo(String name) {
		return getCategory(name) == 3;
	}

	/** Document. */
	public static boolean isDocument(String name) {
		return getCategory(name) == 5;
	}

	/** Where a file taken out of an archive is put to be opened; made when missing. */
	public static File getArchiveOpenDir(Context context) {
		// Falls back to the internal cache when there is no external one; the folder is made on
		// every call, and a failure to make it is not reported.
		File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(base, "archive");
		dir.mkdirs();
		return dir;
	}
}
