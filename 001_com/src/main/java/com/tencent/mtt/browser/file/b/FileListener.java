/*
 * Two path callbacks: a deleted file, or any other folder change.
 */
package com.tencent.mtt.browser.file.b;

/** Hears from the FileWatcher: a file was deleted, or a watched folder changed otherwise. */
interface FileListener {
	void onFileDeleted(String path);

	void onFolderChanged(String folderPath);
}
