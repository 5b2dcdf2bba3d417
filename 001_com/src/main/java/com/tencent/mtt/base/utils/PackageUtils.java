/*
 * Queries PackageManager about packages: whether one is installed, how an apk file's versionCode
 * compares with the installed copy, and starting the system uninstall screen. The STATUS_
 * constants are the codes that ApkUtils.getStatusWords turns into badge text.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Installed-package checks. */
public class PackageUtils {
	/** The apk's package is not installed (or no package can be read from the file). */
	public static final int STATUS_NOT_INSTALLED = 0;
	/** The same version is installed. */
	public static final int STATUS_INSTALLED = 1;
	/** The apk is newer than the installed version. */
	public static final int STATUS_NEWER = 2;
	/** The apk is older than the installed version. */
	public static final int STATUS_OLDER = 3;

	public static boolean isInstalled(String packageName, Context context) {
		try {
			// Any failure, NameNotFoundException included, reads as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** One of the STATUS_ values for the apk file at path. */
	@SuppressWarnings("deprecation")
	public static int getInstallStatus(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo apk = pm.getPackageArchiveInfo(apkPath, 0);
		if (apk == null) {
			// a status the tabs know: an unknown one would rebuild them after every listing
			return STATUS_NOT_INSTALLED;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(apk.packageName, 0);
			// Only versionCode is compared, never versionName: apk 12 against installed 10 gives
			// NEWER, 10 against 12 gives OLDER, and equal codes give INSTALLED.
			if (apk.versionCode > installed.versionCode) {
				return STATUS_NEWER;
			}
			return apk.versionCode < installed.versionCode ? STATUS_OLDER : STATUS_INSTALLED;
		} catch (PackageManager.NameNotFoundException e) {
			return STATUS_NOT_INSTALLED;
		}
	}

	/** Asks the system to uninstall the package. */
	public static void uninstallPackage(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		// Needed when context is not an activity, for example the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
