package com.zalrovia.openmaster.base.ui.action;

import android.view.View;

import com.tencent.mtt.uifw2.base.ui.a.r;

/**
 * Closes the chooser, then forwards the pick. This relies on owner.dialog being set, which holds
 * while the chooser shows.
 */
class ChooserDismissItemListener implements r {

    final FileMenuHandler owner;
    final r listener;

    ChooserDismissItemListener(FileMenuHandler owner, r listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(View arg0, int arg1) {
        owner.dialog.dismiss();
        listener.a(arg0, arg1);
    }
}
