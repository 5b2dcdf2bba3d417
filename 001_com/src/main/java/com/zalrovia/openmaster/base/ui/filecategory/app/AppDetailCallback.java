/*
 * Listens to an async job for the app detail page and logs each callback under the
 * AppDetailController tag. Only the end callback does any work. When the job ends, whether
 * cancelled or not, it reads the cache size from the page's size fetcher, formats it for display
 * and hands the text to the page's handler. Nothing is sent while the page has no size fetcher.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.text.format.Formatter;

import com.zalrovia.openmaster.core.async.AsyncListener;
import com.tencent.common.utils.LogUtils;

class AppDetailCallback implements AsyncListener {

	final AppDetailPage page;

	AppDetailCallback(AppDetailPage page) {
		this.page = page;
	}

	@Override
	public void onAsyncStart() {
		LogUtils.d("AppDetailController", "onAsyncStart");
	}

	@Override
	public void onAsyncExitCode(int exitCode) {
		LogUtils.d("AppDetailController", "onAsyncExitCode");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.d("AppDetailController", "onException");
	}

	@Override
	public void onPartialResult(Object obj) {
		LogUtils.d("AppDetailController", "onPartialResult");
	}

	@Override
	public void onAsyncEnd(boolean cancelled) {
		LogUtils.d("AppDetailController", "onAsyncEnd cancelled=" + cancelled);
		if (page.sizeFetcher != null) {
			//应用缓存
			long cache = page.sizeFetcher.getResult().getCacheSize();
			String cacheSize = Formatter.formatFileSize(page.context, cache);
			// message 2: formatted cache size is ready
			page.handler.obtainMessage(2, cacheSize).sendToTarget();
		}
	}

}
