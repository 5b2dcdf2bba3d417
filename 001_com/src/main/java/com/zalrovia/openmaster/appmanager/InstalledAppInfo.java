/*
 * Holds one row of the installed-app list. The row is either an app, with its name, version, icon
 * and formatted size strings, or a group header that carries only a letter. Equality and hash
 * depend on the package name alone, so lists and sets can match the same app across rescans even
 * when its label or sizes changed.
 */
package com.zalrovia.openmaster.appmanager;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * One installed app of the app list, or (isGroupHeader) the letter header above a group. Sizes and
 * version are display text. Two entries are equal when they name the same package.
 */
public class InstalledAppInfo {
	public String packageName;
	public String appName;
	public String versionName;
	/**
	 * The size fields hold text that is ready to show, not byte counts. They stay empty until
	 * something reads the sizes.
	 */
	public String codeSize;
	public String dataSize;
	public String cacheSize;
	/**
	 * This field is used for header rows. App rows from the scanner leave it unset.
	 */
	public String groupLetter;
	public Drawable icon;
	public boolean isGroupHeader = false;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// A header is never equal to any other entry, even another header with the same null
		// package name. Only the identity check above matches it.
		if (!(o instanceof InstalledAppInfo) || isGroupHeader || ((InstalledAppInfo) o).isGroupHeader) {
			return false;
		}
		// Two app rows for "com.example" are equal even if their appName or sizes differ.
		return TextUtils.equals(packageName, ((InstalledAppInfo) o).packageName);
	}

	@Override
	public int hashCode() {
		// The hash matches equals: it uses the same package name, and a null name hashes to 0.
		return packageName == null ? 0 : packageName.hashCode();
	}
}
