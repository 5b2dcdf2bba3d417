/*
 * Main-looper handler for the adapter's delayed reselect, which acts only on what 1.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SelectionResetHandler extends Handler{
	final FileListViewAdapterBase owner;
	
	SelectionResetHandler(FileListViewAdapterBase owner,Looper l){
		super(l);
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 1:{

				if(owner.listView !=null)
					owner.listView.setSelection(owner.pendingSelection);
				// The reset also happens when no list view is attached, so a stale position is not
				// reused by a later notify.
				owner.pendingSelection=-1;
			}
			break;
		default:
			break;
		}
	}
	
}
