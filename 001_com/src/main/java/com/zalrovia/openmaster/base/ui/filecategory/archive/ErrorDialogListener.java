/*
 * Handles the positive button (id -1) of the message dialogs from ArchiveListAdapter.showMessage;
 * other button ids do nothing here. Action 1 reopens the password prompt for currentArchive, and 2
 * opens zipCurFolder. Any other action goes back a page when closeOnError is set.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.base.ui.PageLauncher;

class ErrorDialogListener implements View.OnClickListener {
    final ArchiveListAdapter adapter;
    final int action;
    final boolean closeOnError;
    
    ErrorDialogListener(ArchiveListAdapter listAdapter, int act, boolean close) {
        this.adapter = listAdapter;
        this.action = act;
        this.closeOnError = close;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case -1:
                if (action == 1) {
                    // currentArchive is the one last loaded, or the root after a wrong root
                    // password in initLoadState.
                    adapter.openArchiveFile(adapter.currentArchive, closeOnError);
                } else if (action == 2) {
                    if (adapter.currentArchive != null) {
                        if (TextUtils.isEmpty(adapter.currentArchive.getPath())) {
                            break;
                        }
                        // A path without a colon is skipped; the folder extracted into opens.
                        if (!adapter.currentArchive.getPath().contains(":")) {
                            break;
                        }
                        PageLauncher.launchPath(adapter.context, adapter.zipCurFolder);
                    }
                } else if (closeOnError) {
                    adapter.archivePage.goBack();
                }
                break;
        }
    }
}
