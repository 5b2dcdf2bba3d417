/*
 * Reads an apk archive through PackageManager to fill a file row's label and version, and turns an
 * install status from PackageUtils into badge words. fillApkInfo and PackageUtils.getInstallStatus
 * each parse the archive separately. getStatusWords takes the status as a string, so any text that
 * is not a number gets the not-installed wording.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.R;

/** What an apk file holds: its label and version, and the words for its install status. */
public class ApkUtils {
	/**
	 * Puts the apk's app label and version name into info (label, versionName); neither stays
	 * empty for a file that can't be read.
	 */
	public static void fillApkInfo(Context context, String apkPath, FSFileInfo info) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);
		if (pi == null) {
			// An archive that can't be read is an unknown app of no known version: the row shows
			// that instead of reading the file again on every bind.
			info.label = MttResources.getString(R.string.unknow_app_title);
			info.versionName = "?";
			return;
		}
		// versionName is copied as the archive gives it, and it may be null even when the archive
		// parses.
		info.versionName = pi.versionName;
		ApplicationInfo ai = pi.applicationInfo;
		// Without applicationInfo, the label is left as info already had it.
		if (ai != null) {
			// Labels come from the archive's own resources.
			ai.sourceDir = apkPath;
			ai.publicSourceDir = apkPath;
			// loadLabel resolves against the two source paths just set, so they must be set before
			// this call.
			CharSequence label = ai.loadLabel(pm);
			info.label = label == null ? null : label.toString();
		}
	}

	/**
	 * The badge text for a status code from PackageUtils.getInstallStatus (given as a string). A status
	 * not known yet reads as "install", the badge rows always have a colour for.
	 */
	public static String getStatusWords(String status) {
		int code;
		try {
			// A null or non-numeric status such as "abc" throws here and is treated as not
			// installed, so it shows the new-install words; "2" gives the upgrade words.
			code = Integer.parseInt(status);
		} catch (Exception e) {
			code = PackageUtils.STATUS_NOT_INSTALLED;
		}
		switch (code) {
			case PackageUtils.STATUS_INSTALLED:
				return MttResources.getString(R.string.apk_status_already_install);
			case PackageUtils.STATUS_NEWER:
				// the apk would upgrade the installed app
				return MttResources.getString(R.string.apk_status_need_upgrade);
			case PackageUtils.STATUS_OLDER:
				// a newer version than the apk is installed
				return MttResources.getString(R.string.apk_status_has_new_install);
			default:
				return MttResources.getString(R.string.apk_status_new_install);
		}
	}
}
