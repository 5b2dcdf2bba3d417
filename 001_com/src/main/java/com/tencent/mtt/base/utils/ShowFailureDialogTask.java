/*
 * Main-thread task posted by showFailureDialog. It builds a notice dialog with the
 * file_open_no_program message and a blue positive button, then shows it.
 */
package com.tencent.mtt.base.utils;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;

class ShowFailureDialogTask implements Runnable {
    final FileOperationHub owner;

    ShowFailureDialogTask(FileOperationHub owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String msg = MttResources.getString(R.string.file_open_no_program);
        DialogBuilder builder = new DialogBuilder(owner.context);
        builder.setTitle(MttResources.getString(R.string.ui_notify));
        builder.setPositiveButtonStyle(DialogButtonStyle.BLUE);
        builder.setMessage(msg);
        MessageDialog dialog = builder.create();
        // Every button click only dismisses the dialog; no further action follows.
        dialog.setButtonClickListener(new FailureDialogDismissListener(this, dialog));
        dialog.show();
    }
}
