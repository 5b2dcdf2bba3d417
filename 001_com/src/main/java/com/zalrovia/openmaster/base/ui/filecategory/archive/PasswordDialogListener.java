/*
 * Handles the buttons of the password dialog from promptPassword. The password must be stored on
 * the adapter before request.callback(false), since loadArchive reads it from there.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

class PasswordDialogListener implements View.OnClickListener {
    final ArchiveListAdapter adapter;
    final InputDialog dialog;
    final ArchiveOpenRequest request;
    
    PasswordDialogListener(ArchiveListAdapter listAdapter, InputDialog dlg, ArchiveOpenRequest openRequest) {
        this.adapter = listAdapter;
        this.dialog = dlg;
        this.request = openRequest;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case -2:
                // Cancel closes the archiver, and once the root has been opened it also ends the
                // Activity.
                request.callback(true);
                dialog.close();
                if (adapter.archiveOpened) {
                    ((Activity)adapter.context).finish();
                }
                break;
    
            case -1:
                // An empty entry only shows a toast, clears the password and closes the dialog,
                // without loading or closing the archive.
                if (TextUtils.isEmpty(dialog.getText())) {
                    QBToast.show(adapter.context, MttResources.getString(2131427560),
                            0);
                    adapter.password = "";
                    dialog.close();
                } else {
                    adapter.password =  dialog.getText();
                    request.callback(false);
                    dialog.close();
                }
                break;
        }
    }
}
