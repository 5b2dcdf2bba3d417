/*
 * Button handler for the message dialog built by ShowFailureDialogTask: any button click only
 * dismisses the dialog it was created with.
 */
package com.tencent.mtt.base.utils;

import android.view.View;

import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;

class FailureDialogDismissListener implements View.OnClickListener {
    final ShowFailureDialogTask owner;
    final MessageDialog dialog;

    FailureDialogDismissListener(ShowFailureDialogTask owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
