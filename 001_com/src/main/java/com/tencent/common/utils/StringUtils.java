package com.tencent.common.utils;

import java.util.Locale;

public class StringUtils {
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/** Equal strings, or both null. */
	public static boolean isStringEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isStringEqualsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** Case-insensitive order as -1, 0 or 1 (null first), so a comparator can flip it. */
	public static int compareString(String a, String b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		int r = a.compareToIgnoreCase(b);
		if (r == 0) {
			r = a.compareTo(b);
		}
		return Integer.signum(r);
	}

	/** "512 B", "1.2 KB", "3.4 MB", "1.0 GB" with one decimal. */
	public static String getSizeString(long size) {
		return getSizeStringByPrecision(size, 1);
	}

	public static String getSizeString(float size) {
		return getSizeString((long) size);
	}

	public static String getFileSizeString(long size) {
		return getSizeStringByPrecision(size, 1);
	}

	public static String getSizeStringByPrecision(long size, int precision) {
		if (size < 1024) {
			return size + " B";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = size;
		int unit = -1;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%." + precision + "f %s", value, units[unit]);
	}
}
