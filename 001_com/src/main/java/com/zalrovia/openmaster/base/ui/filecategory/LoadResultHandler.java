/*
 * Receives load results from LoadTask. For message 255 it casts the payload to Refreshable and
 * calls refresh() on the handler's thread; it ignores any other message code.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.os.Handler;
import android.os.Message;

import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;

class LoadResultHandler extends Handler {
	final AsyncDataLoadingPage page;
	LoadResultHandler(AsyncDataLoadingPage page) {
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 255: {
				Refreshable refreshable = (Refreshable)msg.obj;
				// Also skips a null payload, since instanceof is false for null.
				if (refreshable instanceof Refreshable) {
					refreshable.refresh();
				}
				break;
			}
		}
	}
}
