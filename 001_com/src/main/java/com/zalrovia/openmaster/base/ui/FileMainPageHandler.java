/*
 * Reopens the main page's popup menu from a message posted to the main looper.
 */
package com.zalrovia.openmaster.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: open the main page's menu again (it was closed for a layout change). */
class FileMainPageHandler extends Handler {

	private final FileMainPage page;

	FileMainPageHandler(FileMainPage page) {
		// The main looper makes showPopupMenu run on the UI thread, whichever thread sent the
		// message.
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			page.showPopupMenu();
		}
	}
}
