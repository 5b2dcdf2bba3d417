/*
 * Builds the installed-app list from the package manager and asks for the storage sizes of a
 * single package. The scan reads every installed package on the calling thread, keeps the
 * user-visible ones, loads a label and icon for each, and sorts them by the sort key of the label.
 * The size query returns at once, and its answer comes later through a PackageStatsListener.
 */
package com.zalrovia.openmaster.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.browser.file.sort.SortKeyHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the installed apps from the package manager, and the sizes of one package.
 */
public class AppScanner {

	/**
	 * The apps the user installed (system apps only when updated), sorted by the sort key of their
	 * label.
	 */
	static ArrayList<InstalledAppInfo> scan(Context context) {
		PackageManager pm = context.getPackageManager();
		// Flag 0 asks for basic PackageInfo only, which still includes applicationInfo,
		// packageName and versionName.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		final ArrayList<InstalledAppInfo> apps = new ArrayList<InstalledAppInfo>();
		final ArrayList<String> keys = new ArrayList<String>();
		for (PackageInfo pi : packages) {
			ApplicationInfo ai = pi.applicationInfo;
			// Entries without application info are dropped. So are system apps that were never
			// updated. A preinstalled app that got an update has both flags set, so it stays in
			// the list.
			if (ai == null || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
					&& (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
				continue;
			}
			InstalledAppInfo info = new InstalledAppInfo();
			info.packageName = pi.packageName;
			CharSequence label = ai.loadLabel(pm);
			// If the label is missing, the package name is used, so appName is never null for the
			// sort below.
			info.appName = label == null ? pi.packageName : label.toString();
			// A missing version becomes an empty string, so display text built from it never shows
			// "null".
			info.versionName = pi.versionName == null ? "" : pi.versionName;
			// The icon drawable is loaded for every kept app during the scan.
			info.icon = ai.loadIcon(pm);
			apps.add(info);
		}
		final SortKeyHelper sorter = SortKeyHelper.getInstance();
		Collections.sort(apps, new Comparator<InstalledAppInfo>() {
			@Override
			public int compare(InstalledAppInfo a, InstalledAppInfo b) {
				// Sort keys are computed on every comparison and compared without regard to case.
				// So "apple" and "Banana" sort as a, b by their keys, not by raw char values.
				return sorter.getSortKey(a.appName).compareToIgnoreCase(sorter.getSortKey(b.appName));
			}
		});
		// Only the package, name, version and icon are set. The sizes, group letter and header
		// flag keep their defaults.
		return apps;
	}

	/**
	 * Asks the package manager for the code, data and cache sizes of packageName; the answer comes
	 * later through the listener, and only when the query succeeded.
	 */
	public static void queryPackageStats(String packageName, final PackageStatsListener listener) throws Exception {
		// The application context is used, so the query does not depend on any page's lifetime.
		PackageManager pm = MttResources.getApplicationContext().getPackageManager();
		pm.getPackageSizeInfo(packageName, new IPackageStatsObserver.Stub() {
			@Override
			public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
				// A failed or empty answer is dropped without any call. A caller waiting on the
				// listener never hears about that case.
				if (succeeded && stats != null) {
					listener.onPackageStats(stats);
				}
			}
		});
	}
}
