/*
 * Cancel button handler for the chooser: it dismisses any open dialog and clears the owner's
 * reference, so the next chooser is built from scratch.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.view.View;

class MenuCancelClickListener implements View.OnClickListener {
    final FileMenuHandler owner;

    MenuCancelClickListener(FileMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        owner.dialog = null;
    }
}
