package com.tencent.mtt.browser.file.b;

/** Listener of the file index, told on the main thread. */
public interface FileIndexListener {
	/** A scan started. */
	void onScanStarted();

	/** The index changed (a scan ended, files were added or removed, badges were cleared); changed: a count moved. */
	void onIndexChanged(boolean changed);

	/** The index is scanning (true) or done (false). */
	void onScanningChanged(boolean scanning);
}
