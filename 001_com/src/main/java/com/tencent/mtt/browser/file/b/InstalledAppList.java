package com.tencent.mtt.browser.file.b;

/** The installed-apps list beside the file index (manager.FileListManager). */
public interface InstalledAppList {
	/** Version of the server's file filter the app holds. */
	int getFilterVersion();

	/** How many apps the user installed. */
	int getCount();

	/** Counts again in the background. */
	void reload();
}
