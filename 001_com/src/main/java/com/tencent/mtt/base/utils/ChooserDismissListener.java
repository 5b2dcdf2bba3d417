/*
 * Cancel-button handler for the chooser: it dismisses the hub's chooserDialog if one is open, then
 * clears the shared reference.
 */
package com.tencent.mtt.base.utils;

import android.view.View;

class ChooserDismissListener implements View.OnClickListener {
    final FileOperationHub owner;

    ChooserDismissListener(FileOperationHub owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.chooserDialog != null)
            owner.chooserDialog.dismiss();
        owner.chooserDialog = null;
    }
}
