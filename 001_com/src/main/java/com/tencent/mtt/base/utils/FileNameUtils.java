/*
 * Helpers for file names and files on disk: extension and MIME lookup, one MIME type for a
 * multi-file share, media tests and categories through FileTypeUtils, recursive size, and a cache
 * folder for share copies. The MIME helpers work on the extensions that getExtension returns.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.tencent.common.utils.FileUtils;

import java.io.File;
import java.util.Locale;

/** File names: extension, MIME type, category, and the folder files are copied to for sharing. */
public class FileNameUtils {
	public static String getExtension(String path) {
		String ext = FileUtils.getFileExt(FileUtils.getFileName(path));
		// The result is lowercase, and no extension gives "" rather than null.
		return ext == null ? "" : ext.toLowerCase(Locale.US);
	}

	public static String getMimeType(String ext, String defaultType) {
		// MimeTypeMap expects a lowercase extension without a dot; an unknown or null extension
		// gives defaultType.
		String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
		return type == null ? defaultType : type;
	}

	/** One type for all: the type itself when all agree, "image/*" when only the kind agrees, else any type. */
	public static String getCommonMimeType(String[] types) {
		String common = null;
		for (String type : types) {
			if (type == null) {
				return "*/*";
			}
			if (common == null) {
				common = type;
			} else if (!common.equals(type)) {
				String kind = common.substring(0, common.indexOf('/') + 1);
				if (kind.length() == 0 || !type.startsWith(kind)) {
					return "*/*";
				}
				common = kind + "*";
			}
		}
		return common == null ? "*/*" : common;
	}

	/** Image, audio or video. */
	public static boolean isMediaFile(String name) {
		byte type = FileTypeUtils.getCategory(name);
		return type == 2 || type == 3 || type == 4;
	}

	/** The file category of a name (see FileTypeUtils.getCategory). */
	public static byte getFileType(String name) {
		return FileTypeUtils.getCategory(name);
	}

	/** Bytes a file takes; a folder counts all it holds. The category does not change the count. */
	public static long getFileSize(File file, byte type) {
		// A file or path that does not exist reports length 0.
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// An unreadable folder lists as null and adds nothing to the total.
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child, type);
			}
		}
		return size;
	}

	/** Where a file that other apps cannot read is copied before it is shared. */
	public static String getTempSharePath(String name, Context context) {
		// Uses the external cache first and the internal cache when none is mounted; mkdirs'
		// result is not checked.
		File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(base, "share");
		dir.mkdirs();
		// The same name always maps to the same path, so a later copy replaces an earlier one.
		return new File(dir, name).getAbsolutePath();
	}
}
