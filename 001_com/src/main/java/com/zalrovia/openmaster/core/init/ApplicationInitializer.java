/*
 * init probes three fixed su locations once and stores the result. The getters then answer from
 * those static fields without touching the file system again.
 */
package com.zalrovia.openmaster.core.init;

import android.content.Context;

import java.io.File;

/**
 * Start-up checks of the process. Root browsing (the "/" entry and folders outside the storage
 * roots) is on when the device has an su binary.
 */
public class ApplicationInitializer {

	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

	private static volatile boolean rootEnabled;

	private static volatile boolean initialized;

	public static void init(Context context) {
		boolean found = false;
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				found = true;
				break;
			}
		}
		// Written before initialized, so a thread that sees isInitialized return true also sees
		// this value.
		rootEnabled = found;
		initialized = true;
	}

	/** True once the application has run init. */
	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isRootEnabled() {
		return rootEnabled;
	}
}
