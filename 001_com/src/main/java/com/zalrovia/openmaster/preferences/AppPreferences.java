/*
 * Implements the settings interface over one SharedPreferences file, plus the secret-space and
 * picture-tab values that the interface does not cover. Each getter supplies its own default when
 * the key is absent. Each setter writes with apply, which updates memory at once and saves to disk
 * in the background; the one-time flags, which share this file, use commit instead.
 */
package com.zalrovia.openmaster.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrovia.openmaster.config.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The settings, kept in the shared preferences "multi_proc_public_settings" (which SettingsProvider
 * imports on its first start).
 */
public class AppPreferences implements PreferenceStore {

	/**
	 * Public so other classes open the same file; the one-time flags and the file filter version
	 * are kept in it.
	 */
	public static final String PREFS_NAME = "multi_proc_public_settings";

	private final SharedPreferences prefs;

	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public int getLastPageIndex() {
		return prefs.getInt("last_page_index", 0);
	}

	@Override
	public void setLastPageIndex(int index) {
		prefs.edit().putInt("last_page_index", index).apply();
	}

	@Override
	public boolean isNewTagEnabled() {
		return prefs.getBoolean("new_tag_enabled", false);
	}

	@Override
	public void setNewTagEnabled(boolean enabled) {
		prefs.edit().putBoolean("new_tag_enabled", enabled).apply();
	}

	@Override
	public String getSavedPath() {
		// null, not "", until a page has been saved.
		return prefs.getString("saved_path", null);
	}

	@Override
	public void setSavedPath(String path) {
		prefs.edit().putString("saved_path", path).apply();
	}

	@Override
	public int getSavedIndex() {
		return prefs.getInt("saved_index", 0);
	}

	@Override
	public void setSavedIndex(int index) {
		prefs.edit().putInt("saved_index", index).apply();
	}

	@Override
	public int getSavedPageCount() {
		return prefs.getInt("saved_page_count", 0);
	}

	@Override
	public void setSavedPageCount(int count) {
		prefs.edit().putInt("saved_page_count", count).apply();
	}

	@Override
	public boolean isLunchModeEnabled() {
		return prefs.getBoolean("show_hidden_files", false);
	}

	@Override
	public void setShowHiddenFiles(boolean show) {
		// Read back by isLunchModeEnabled, which uses the same key.
		prefs.edit().putBoolean("show_hidden_files", show).apply();
	}

	@Override
	public int getNewVersionCode() {
		return prefs.getInt("new_version_code", 0);
	}

	@Override
	public void setNewVersionCode(int versionCode) {
		prefs.edit().putInt("new_version_code", versionCode).apply();
	}

	@Override
	public ArrayList<String> getSharePriorities() {
		// Stored as one comma-joined string: ["Pa", "Pb"] becomes "Pa,Pb" and splits back into the
		// same two entries.
		String list = prefs.getString("share_priorities", "");
		ArrayList<String> priorities = new ArrayList<String>();
		// An empty string gives an empty list here; split alone would return one empty entry.
		if (!TextUtils.isEmpty(list)) {
			priorities.addAll(Arrays.asList(list.split(",")));
		}
		return priorities;
	}

	@Override
	public void saveSharePriorities(ArrayList<String> priorities) {
		prefs.edit().putString("share_priorities", TextUtils.join(",", priorities)).apply();
	}

	/** MD5 of the secret space's code; empty until one is set */
	public String getPasswordMd5() {
		return prefs.getString("secret_password_md5", "");
	}

	public void setPasswordMd5(String md5) {
		prefs.edit().putString("secret_password_md5", md5).apply();
	}

	/** the reset challenge and when it was made */
	public String getSecretCode() {
		// null until a challenge is stored; its time reads 0 until then.
		return prefs.getString("secret_code", null);
	}

	public void setSecretCode(String code) {
		prefs.edit().putString("secret_code", code).apply();
	}

	public long getSecretCodeTime() {
		return prefs.getLong("secret_code_time", 0);
	}

	public void setSecretCodeTime(long time) {
		prefs.edit().putLong("secret_code_time", time).apply();
	}

	/** hide the secret space's tile (settings switch 4700) */
	public boolean isImportedEntryHidden() {
		return prefs.getBoolean("secret_box_hidden", false);
	}

	/**
	 * The argument is stored under the hidden key, so true hides the tile, and
	 * isImportedEntryHidden then returns true.
	 */
	public void setSecretBoxEnabled(boolean hidden) {
		prefs.edit().putBoolean("secret_box_hidden", hidden).apply();
	}

	/** the picture window's last tab */
	public int getPictureTabIndex() {
		return prefs.getInt("picture_tab_index", 0);
	}

	public void setPictureTabIndex(int index) {
		prefs.edit().putInt("picture_tab_index", index).apply();
	}
}
