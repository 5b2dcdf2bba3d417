/*
 * Clears the hub's shared chooserDialog reference when that dialog is dismissed by any route, so
 * showChooserDialog can build a new one.
 */
package com.tencent.mtt.base.utils;

import android.content.DialogInterface;

class ChooserDismissCallback implements DialogInterface.OnDismissListener {
    final FileOperationHub owner;

    ChooserDismissCallback(FileOperationHub owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.chooserDialog != null)
            owner.chooserDialog = null;
    }
}
