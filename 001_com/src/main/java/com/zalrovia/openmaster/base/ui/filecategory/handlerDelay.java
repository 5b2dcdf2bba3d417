/*
 * Uses the no-argument Handler constructor, so it binds to the looper of the thread that makes it;
 * messages other than 0 are ignored.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, posted by FileCategoryPage.onLayoutChanged, reopens the more menu after a relayout.
 */
class handlerDelay extends Handler {
	final FileCategoryPage page;

	handlerDelay(FileCategoryPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			page.refreshMoreMenu();
		}
	}
}
