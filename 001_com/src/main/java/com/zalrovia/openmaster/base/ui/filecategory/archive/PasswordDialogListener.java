package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.t;

class PasswordDialogListener implements View.OnClickListener {
    final ArchiveListAdapter adapter;
    final com.tencent.mtt.uifw2.base.ui.a.k dialog;
    final ArchiveOpenRequest request;
    
    PasswordDialogListener(ArchiveListAdapter listAdapter, com.tencent.mtt.uifw2.base.ui.a.k dlg, ArchiveOpenRequest openRequest) {
        this.adapter = listAdapter;
        this.dialog = dlg;
        this.request = openRequest;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Cancel closes the request's archiver through the callback. If the archive was opened
            // with 14, the activity also finishes.
            case -2:
                request.callback(true);
                dialog.b();
                if (adapter.archiveOpened) {
                    ((Activity)adapter.context).finish();
                }
                break;
    
            case -1:
                // Empty input shows a toast and closes the dialog without calling back, so no load
                // starts.
                if (TextUtils.isEmpty(dialog.d())) {
                    t.a(adapter.context, MttResources.getString(2131427560),
                            0);
                    adapter.password = "";
                    dialog.b();
                } else {
                    // The password must be stored before the callback, because loadArchive applies
                    // it to the archiver.
                    adapter.password =  dialog.d();
                    request.callback(false);
                    dialog.b();
                }
                break;
        }
    }
}
