/*
 * Lists the audio extensions that need the decoder plug-in, matched without regard to case.
 */
package com.tencent.mtt.base.utils;

import java.util.Locale;

public class MediaFileUtils {
	/** Audio formats the system player cannot decode, which need the player's decoder plug-in. */
	public static boolean isPluginFormat(String ext) {
		if (ext == null) {
			return false;
		}
		String e = ext.toLowerCase(Locale.US);
		// Expects the extension without a dot: "APE" is true, ".ape" is false.
		return e.equals("ape") || e.equals("wma") || e.equals("ra");
	}
}
