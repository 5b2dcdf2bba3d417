/*
 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread sent the
 * message.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1, sent after favourites were added or removed, tells the listeners on the main thread.
 */
class FavRefreshHandler extends Handler
{
	final FavManager manager;

	FavRefreshHandler(FavManager manager)
	{
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Other message codes are ignored.
		if (msg.what == 1)
			manager.notifyListeners();
	}
}
