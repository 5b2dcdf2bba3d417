/*
 * Interface only: AppPreferences keeps these values, and each getter pairs with the setter that
 * follows it.
 */
package com.zalrovia.openmaster.config;

import java.util.ArrayList;

/** The app's settings (AppComponents.getPrimaryStore). */
public interface PreferenceStore {
	/** the main page's last tab */
	int getLastPageIndex();

	void setLastPageIndex(int index);

	/** the "new" badge of the more button */
	boolean isNewTagEnabled();

	void setNewTagEnabled(boolean enabled);

	/** the storage tab's saved page: path, stack index and stack size */
	String getSavedPath();

	void setSavedPath(String path);

	int getSavedIndex();

	void setSavedIndex(int index);

	int getSavedPageCount();

	void setSavedPageCount(int count);

	/** show hidden files (settings switch 4042); the folder lists follow it */
	boolean isLunchModeEnabled();

	/**
	 * Pairs with isLunchModeEnabled above. The two names differ, but the setter and the getter
	 * share one value.
	 */
	void setShowHiddenFiles(boolean show);

	/** version code of the newest version the server announced */
	int getNewVersionCode();

	void setNewVersionCode(int versionCode);

	/** share targets listed first ("P" + package name) */
	ArrayList<String> getSharePriorities();

	/**
	 * Replaces the whole list; getSharePriorities reads back the same entries in the same order.
	 */
	void saveSharePriorities(ArrayList<String> priorities);
}
