/*
 * A Runnable that passes a result Bundle to a FileOperationCallback through initFromBundle. It is
 * built with the hub, callback and data, and is posted so the callback runs on whatever thread
 * runs the task.
 */
package com.tencent.mtt.base.utils;

import android.os.Bundle;

import com.tencent.mtt.browser.file.FileOperationCallback;

/** Hands a file operation's result Bundle to its callback (posted to the main thread). */
class DispatchTask implements Runnable {
	final FileOperationHub owner;
	final FileOperationCallback callback;
	final Bundle data;

	DispatchTask(FileOperationHub owner, FileOperationCallback callback, Bundle data) {
		this.owner = owner;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		// A null callback makes the task do nothing.
		if (callback != null) {
			callback.initFromBundle(data);
		}
	}
}
