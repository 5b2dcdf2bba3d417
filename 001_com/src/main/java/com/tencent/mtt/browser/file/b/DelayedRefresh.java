/*
 * One pending refresh for a watcher. When it runs, it clears the watcher's pending slot so the
 * next change posts a new refresh, then tells every listener of the watcher's owner that the
 * folder changed.
 */
package com.tencent.mtt.browser.file.b;

import java.util.ArrayList;

/** Posted by a FileEventWatcher a few seconds after its folder changed, so a burst of events makes one refresh. */
class DelayedRefresh implements Runnable {
	final FileEventWatcher watcher;
	long lastPostTime = System.currentTimeMillis();

	DelayedRefresh(FileEventWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		watcher.delayedTask = null;
		ArrayList<FileListener> listeners;
		synchronized (watcher.owner.listeners) {
			// Copied under the list's lock, so listeners can add or remove themselves during the
			// callback.
			listeners = new ArrayList<FileListener>(watcher.owner.listeners);
		}
		for (FileListener listener : listeners) {
			listener.onFolderChanged(watcher.path);
		}
	}
}
