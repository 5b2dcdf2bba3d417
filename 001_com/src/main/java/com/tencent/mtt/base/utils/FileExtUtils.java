/*
 * Normalizes extension strings for comparison; for example, " .MP3 " becomes "mp3".
 */
package com.tencent.mtt.base.utils;

import java.util.Locale;

public class FileExtUtils {
	/** The form filter names compare in: trimmed, lower case, without a leading dot. */
	public static String normalize(String ext) {
		if (ext == null) {
			return null;
		}
		String s = ext.trim().toLowerCase(Locale.US);
		// Only one leading dot is dropped, so "..gz" becomes ".gz"; null stays null.
		return s.startsWith(".") ? s.substring(1) : s;
	}
}
