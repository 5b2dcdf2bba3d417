/*
 * Moves the size result of a delete query onto the main thread. The owner and the dialog builder
 * are kept so the posted ShowSizeRunnable can fill in the confirm dialog.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;

/**
 * Receives the total size of the files to delete and hands it to the confirm dialog on the main
 * thread.
 */
public class DeleteSizeCallback {
    final FileMenuController owner;
    /**
     * This is the builder of the confirm dialog that the size is written into.
     */
    final DialogBuilder dialogBuilder;

    DeleteSizeCallback(FileMenuController owner, DialogBuilder dialogBuilder) {
        this.owner = owner;
        this.dialogBuilder = dialogBuilder;
    }

    // Called by the size query once the size is known, from any thread.
    public void onSizeComputed(long size) {
        // The result is always posted to the main looper, even if the call already comes on the
        // main thread, so the dialog is updated on a later pass of the loop.
        new Handler(Looper.getMainLooper()).post(new ShowSizeRunnable(this, size));
    }
}
