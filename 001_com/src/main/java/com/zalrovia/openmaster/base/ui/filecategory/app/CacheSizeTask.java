/*
 * Background task that measures each size entry of the detail page by computing the size of its
 * file path, storing zero when no result comes back, and then signals the page's handler. The
 * start time is recorded even when there are no entries, but in that case no signal is sent.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.browser.file.FSFileInfoFactory;

import java.io.File;
import java.util.ArrayList;

class CacheSizeTask implements BackgroundTask {

	final AppDetailPage page;

	CacheSizeTask(AppDetailPage page) {
		this.page = page;
	}

	@Override
	public void onEnd() {
	}

	@Override
	public void execute() {
		page.cacheScanStartTime = System.currentTimeMillis();
		if (page.sizeEntries == null || page.sizeEntries.isEmpty()) {
			return;
		}

		for (AppSizeInfo info : (ArrayList<AppSizeInfo>) page.sizeEntries) {
			File f = new File(info.filePath);
			long[] result = FSFileInfoFactory.computeSize(page.context, f);
			info.size = (result == null ? 0 : result[0]);
		}

		// message 1: all entry sizes have been computed
		page.handler.obtainMessage(1).sendToTarget();
	}
	
}
