/*
 * handleUpdateMessage compares the announced version with the installed one and with the one last
 * recorded in the settings. It only ever raises the badge: it never clears it and never records
 * the version itself.
 */
package com.zalrovia.openmaster.module.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.config.PreferenceStore;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

/** Turns an update message into the "new" badge of the main page's more button. */
public class FileOperator {

	private final Context context;

	public FileOperator(Context context) {
		this.context = context;
	}

	/**
	 * The badge goes on for a version newer than the installed one that the settings page has not
	 * shown yet (it stores the version code it shows).
	 */
	public void handleUpdateMessage(ProtoLogin.UpdateMessage message) {
		if (message == null) {
			return;
		}
		// If the package info cannot be read, installed stays 0, so any positive announced version
		// counts as newer.
		int installed = 0;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		PreferenceStore store = AppComponents.getPrimaryStore(context);
		if (message.getNewVersionCode() > installed && message.getNewVersionCode() > store.getNewVersionCode()) {
			store.setNewTagEnabled(true);
		}
	}
}
