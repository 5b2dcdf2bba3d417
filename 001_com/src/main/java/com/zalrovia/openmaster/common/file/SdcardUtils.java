/*
 * True only while external storage is mounted read-write; read-only media gives false.
 */
package com.zalrovia.openmaster.common.file;

import android.os.Environment;

public class SdcardUtils {

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
