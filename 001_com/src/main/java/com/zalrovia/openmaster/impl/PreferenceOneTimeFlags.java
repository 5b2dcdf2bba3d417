/*
 * Keeps the done flags as bits of one int in the settings file. checkFlag tests bits and
 * updateFlag sets them; both are synchronized, so two updates on this object cannot lose each
 * other's bit.
 */
package com.zalrovia.openmaster.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrovia.openmaster.config.OneTimeFlags;
import com.zalrovia.openmaster.config.PreferenceStore;
import com.zalrovia.openmaster.preferences.AppPreferences;

/** One-time flags kept as a bit mask of the actions that ran, beside the settings. */
public class PreferenceOneTimeFlags implements OneTimeFlags {

	private final SharedPreferences prefs;

	public PreferenceOneTimeFlags(Context context, PreferenceStore store) {
		prefs = context.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public synchronized boolean checkFlag(int flag) {
		return (prefs.getInt("one_time_flags_done", 0) & flag) == 0;
	}

	@Override
	public synchronized void updateFlag(int flag) {
		// Example: with 1 already done, updateFlag(32) stores 1 | 32 = 33, and checkFlag(16) still
		// returns true.
		prefs.edit().putInt("one_time_flags_done", prefs.getInt("one_time_flags_done", 0) | flag).commit();
	}
}
