/*
 * Declares the single callback that AppScanner.queryPackageStats calls, only with a successful,
 * non-null result. AppDetailPage.SizeFetcher implements it.
 */
package com.zalrovia.openmaster.appmanager;

import android.content.pm.PackageStats;

/**
 * Receives the code, data and cache sizes of one package, on a binder or main thread.
 */
public interface PackageStatsListener {
	void onPackageStats(PackageStats stats);
}
