/*
 * Wraps a chooser's item listener so the owner's shared dialog is dismissed first and the tap is
 * then passed on with the same view and index.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.view.View;

import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;

class ChooserDismissItemListener implements OnListItemClickListener {

    final FileMenuHandler owner;
    final OnListItemClickListener listener;

    ChooserDismissItemListener(FileMenuHandler owner, OnListItemClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemClick(View arg0, int arg1) {
        owner.dialog.dismiss();
        listener.onItemClick(arg0, arg1);
    }
}
