/*
 * Wraps the item listener passed to showChooserDialog so the hub's dialog is dismissed first and
 * the caller's listener then runs with the clicked view and index.
 */
package com.tencent.mtt.base.utils;

import android.view.View;

import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;

class ChooserItemClickListener implements OnListItemClickListener {
    final FileOperationHub owner;
    final OnListItemClickListener listener;

    ChooserItemClickListener(FileOperationHub owner, OnListItemClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, int which) {
        if (owner.chooserDialog != null) {
            owner.chooserDialog.dismiss();
        }
        // Forwarded even when the dialog reference was already cleared.
        listener.onItemClick(view, which);
    }
}
