/*
 * Runnable that clears the shared FileCache only when one-time flag 32 checks true, then calls
 * updateFlag(32) on the same flags store.
 */
package com.zalrovia.openmaster;

import com.tencent.mtt.base.a.FileCache;

class CacheCleanupTask implements Runnable {
	final TTFileMasterApplication application;

	CacheCleanupTask(TTFileMasterApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		if (AppComponents.getSecondaryStore(application.getApplicationContext()).checkFlag(32)) {
			FileCache.getInstance().clear();
			AppComponents.getSecondaryStore(application.getApplicationContext()).updateFlag(32);
		}
	}
}
