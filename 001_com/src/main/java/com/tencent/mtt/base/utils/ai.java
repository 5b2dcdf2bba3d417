package com.tencent.mtt.base.utils;

import android.content.Context;

import java.io.File;

/** File-type tests by name (the extension decides), and the folder archives are opened into. */
public class ai {
	/** The index's category of a file name: 1 apk, 2 image, 3 video, 4 audio, 5 document, 6 archive, 0 other. */
	public static byte b(String name) {
		return ah.fromName(name).category;
	}

	public static boolean a(String name, ah type) {
		return type != null && type != ah.FILE_EXT_UNKNOWN && ah.fromName(name) == type;
	}

	/** Image. */
	public static boolean d(String name) {
		return b(name) == 2;
	}

	/** Installable package (apk). */
	public static boolean e(String name) {
		return b(name) == 1;
	}

	/** Audio. */
	public static boolean f(String name) {
		return b(name) == 4;
	}

	/** Video. */
	public static boolean g(String name) {
		return b(name) == 3;
	}

	/** Document. */
	public static boolean h(String name) {
		return b(name) == 5;
	}

	/** Where a file taken out of an archive is put to be opened; made when missing. */
	public static File j(Context context) {
		File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(base, "archive");
		dir.mkdirs();
		return dir;
	}
}
