/*
 * Counts the user-installed packages on the shared worker thread and caches the number. getCount
 * answers from the cache at once, so it returns 0 until the first count, which the constructor
 * starts, has finished. The filter version is read from the settings file on each call.
 */
package com.zalrovia.openmaster.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalrovia.openmaster.module.BaseModule;

import com.tencent.mtt.browser.file.b.InstalledAppList;
import com.zalrovia.openmaster.preferences.AppPreferences;

import java.util.List;

/**
 * The apps tile's list: counts the installed apps that the user installed (key 8 of the category
 * counts), and keeps the version of the server's file filter for the login.
 */
public class FileListManager implements InstalledAppList {

	private final Context context;
	private final SharedPreferences prefs;
	/**
	 * Volatile: written on the worker thread and read by callers on any thread.
	 */
	private volatile int count;

	public FileListManager(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE);
		reload();
	}

	@Override
	public int getCount() {
		return count;
	}

	/** Counts the apps again in the background; getCount has the new number afterwards. */
	@Override
	public void reload() {
		new BaseModule(context).execute(new Runnable() {
			@Override
			public void run() {
				int n = 0;
				List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
				for (PackageInfo info : packages) {
					// Skips packages without application info, and skips system apps. A system app
					// the user has updated still carries FLAG_SYSTEM, so it is skipped too.
					if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						n++;
					}
				}
				count = n;
			}
		});
	}

	/** version of the file filter the app holds (0: none yet) */
	@Override
	public int getFilterVersion() {
		return prefs.getInt("file_filter_version", 0);
	}
}
