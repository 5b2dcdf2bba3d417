/*
 * Background task that records its start time and then, only if the application is already
 * initialized, calls the page's fetchAppSize. Any exception becomes a failure message for the
 * page's handler and is also printed.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import com.zalrovia.openmaster.core.init.ApplicationInitializer;

class DetailLoadTask implements com.tencent.mtt.base.task.BackgroundTask {

	final AppDetailPage page;

	DetailLoadTask(AppDetailPage page) {
		this.page = page;
	}

	@Override
	public void onEnd() {
	}

	@Override
	public void execute() {
		page.detailLoadStartTime = System.currentTimeMillis();
		if (ApplicationInitializer.isInitialized()) {
			try {
				page.fetchAppSize();
			} catch (Exception e) {
				// message 3: fetching the app size failed
				page.handler.obtainMessage(3).sendToTarget();
				e.printStackTrace();
			}
		}
	}

}
