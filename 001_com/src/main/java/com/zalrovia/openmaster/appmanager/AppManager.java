/*
 * Keeps the installed-app data in step with the device. The first call to start registers one
 * package broadcast receiver on the application context and runs a first scan. After that, every
 * add, remove or replace of a package, and every direct call to refresh, starts a new scan on the
 * folder icon scanner.
 */
package com.zalrovia.openmaster.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.common.resources.MttResources;
import com.zalrovia.openmaster.AppComponents;

/**
 * Keeps the installed-app data current: once started, every install, update or removal of a
 * package rescans the apps, and so does refresh.
 */
public class AppManager {
	/**
	 * Stays null until start runs. Once set, it makes later calls to start return at once, so the
	 * receiver is registered only once.
	 */
	private BroadcastReceiver packageReceiver = null;

	/**
	 * This method is synchronized, so two threads that call start together cannot both see a null
	 * receiver and register it twice.
	 */
	public synchronized void start() {
		if (packageReceiver != null) {
			return;
		}
		packageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: data Uri. A filter without this scheme would match
		// none of them.
		filter.addDataScheme("package");
		MttResources.getApplicationContext().registerReceiver(packageReceiver, filter);
		// This first scan fills the data at once, without waiting for a first package change.
		refresh();
	}

	public void refresh() {
		AppComponents.getFolderIconScanner(MttResources.getApplicationContext()).startScan(true);
	}
}
