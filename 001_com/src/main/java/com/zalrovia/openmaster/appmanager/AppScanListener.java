/*
 * Sets out the contract between the app scanner and the page that lists installed apps. The
 * scanner reports when a scan begins and what it found. The page asks for cached results, passes
 * on state and visibility, and detaches. AppListController calls onScanStarted with 0 after each
 * rescan.
 */
package com.zalrovia.openmaster.appmanager;

import java.util.List;

/**
 * The installed-app list side of the scanner: the scanner calls onScanStarted and onDataChanged;
 * the page that shows the list calls the others.
 */
public interface AppScanListener {
	/** A scan of the installed apps has started. */
	void onScanStarted(byte state);

	/** The installed apps (a list of InstalledAppInfo that the listener may keep and change). */
	void onDataChanged(List apps);

	/** Shows the scanner's last result at once, or waits for a scan. */
	boolean refreshFromCache();

	void onStateChanged(boolean state);

	void onPageShow();

	void unregisterListener();
}
