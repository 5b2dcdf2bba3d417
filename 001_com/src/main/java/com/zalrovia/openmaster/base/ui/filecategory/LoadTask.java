/*
 * Task a page submits to load its data. execute posts refresh messages to the page's handler and
 * then runs the page's onDataLoaded hook; onFinished clears the page's task reference.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.tencent.mtt.base.task.BackgroundTask;

class LoadTask implements BackgroundTask {
	final AsyncDataLoadingPage page;
	final Refreshable listener;
	
	LoadTask(AsyncDataLoadingPage page, Refreshable listener) {
		this.page = page;
		this.listener = listener;
	}
	
	/**
	 * 执行任务
	 */
	@Override
	public void execute() {
		boolean shouldEarly = page.shouldNotifyEarly();
		if (shouldEarly)
			page.handler.obtainMessage(255, listener).sendToTarget();
		// isRefreshing() is read here on the task's thread, not on the handler's thread.
		if (listener.isRefreshing() || !shouldEarly)
			page.handler.obtainMessage(255, listener).sendToTarget();
		
		page.onDataLoaded();
	}

	/**
	 * 清除页面持有的当前加载任务
	 */
	@Override
	public void onFinished() {
		page.loadTask = null;
	}
}
