/*
 * Handler bound to the looper passed in, which is the main looper from FileListAdapter, that
 * applies async folder listings. Message 2 carries the result: on pageType 1 pages it is merged,
 * and on a change the restored selection is located and the list redrawn. reloadData runs either
 * way, and other pages and messages are ignored.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class ListHandler extends Handler {

    final FileListAdapter owner;

    ListHandler(FileListAdapter owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // a folder listing was loaded asynchronously
            case 2: {
                if (this.owner.pageParam.pageType == 1) {
                    ArrayList result = (ArrayList) msg.obj;
                    if (this.owner.mergeData(result)) {
                        this.owner.restoreSelection();
                        this.owner.notifyDataSetChanged();
                    }
                    owner.reloadData();
                }
                break;
            }

        }
    }
}
