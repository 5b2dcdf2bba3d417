/*
 * Clears the owner's dialog field whenever the chooser is dismissed by any route, which lets
 * showChooserDialog build a new one later.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnDismissListener {
    final FileMenuHandler owner;

    MenuDismissListener(FileMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (owner.dialog != null) {
            owner.dialog = null;
        }
    }
}
