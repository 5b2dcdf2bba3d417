/*
 * Handles what 0 from a row's background tasks on the given looper: it redraws the row text and,
 * when a status string came along, passes it to the row's listener.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FileItemMessageHandler extends Handler {
	
	final FileInfoItemView owner;
	FileItemMessageHandler(FileInfoItemView owner, Looper l){
		super(l);
		this.owner = owner;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner. updateText();

			// FileSizeLoadTask sends 0 with no obj, so only ApkInfoLoadTask's messages reach the
			// listener.
			if (msg.obj != null && owner.apkStatusListener != null) {
				owner.apkStatusListener.onApkStatusChanged((String) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
