/*
 * Fills the DeleteSizeCallback's dialog builder with the batch_delete_tips text, formatted with
 * the size from StringUtils.getSizeString, then creates and shows the dialog, so each run shows a
 * new dialog.
 */
package com.zalrovia.openmaster.base.ui.action;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;

class ShowSizeRunnable implements Runnable {
    final DeleteSizeCallback owner;
    final long size;

    ShowSizeRunnable(DeleteSizeCallback owner, long size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void run() {
        owner.dialogBuilder.setMessage(
                String.format(
                        MttResources
                                .getString(R.string.batch_delete_tips),
                        StringUtils.getSizeString(size)));
        owner.dialogBuilder.create().show();
    }
}
