/*
 * Applies the results of the size worker to the file properties dialog on the main thread. Message
 * 0 replaces the loading spinner of thumbView with the size text. Message 1 replaces the spinner
 * of folderValueView with the pixel dimensions.
 */
package com.zalrovia.openmaster.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Puts FileSizeTask's results into the properties dialog: message 0 carries the size text,
 * message 1 the image size in arg1 x arg2.
 */
class FileDetailHandler extends Handler {

	private final FileDetailView view;

	FileDetailHandler(FileDetailView view) {
		// The handler is bound to the main looper, so a background task can send to it and the
		// views are still changed on the UI thread.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// the spinner goes with the drawable
			view.thumbView.setLoadingDrawable(null);
			// The obj field must be a String, or the cast throws.
			view.thumbView.setText((String) msg.obj);
			break;
		case 1:
			view.folderValueView.setLoadingDrawable(null);
			// For arg1 1920 and arg2 1080, this shows "1920×1080".
			view.folderValueView.setText(msg.arg1 + "\u00d7" + msg.arg2);
			break;
		// Any other message code is ignored.
		default:
			break;
		}
	}
}
