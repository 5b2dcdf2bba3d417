/*
 * Button handler for the delete dialog that FileMenuController builds: a view id of -1 runs
 * performBatchAction(true) on the adapter, cast to FileListAdapter, and ends edit mode; any other
 * id does nothing.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.view.View;

import com.zalrovia.openmaster.base.ui.list.FileListAdapter;

class ConfirmClickListener implements View.OnClickListener {
    final FileMenuController owner;

    ConfirmClickListener(FileMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case -1:
                ((FileListAdapter) owner.fileList).performBatchAction(true);
                owner.fileList.exitEditMode();
                break;
            default:
                break;
        }
    }
}
