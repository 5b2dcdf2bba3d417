package com.tencent.mtt.browser.file.b;

/** Listener of the file index (i), told on the main thread. */
public interface m {
	/** A scan started. */
	void onSelectionChanged();

	/** The index changed (a scan ended, files were added or removed, badges were cleared); changed: a count moved. */
	void onCloseRequest(boolean changed);

	/** The index is scanning (true) or done (false). */
	void c(boolean scanning);
}
