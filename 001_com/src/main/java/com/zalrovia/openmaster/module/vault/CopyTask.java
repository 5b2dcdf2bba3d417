/*
 * Background job that restores the given vault entries through the manager's restoreFiles. It then
 * posts COPY_SUCCESS or COPY_FAIL to the manager's handler, so the listener gets the result on
 * that handler's thread.
 */
package com.zalrovia.openmaster.module.vault;

import android.content.Context;

import java.util.ArrayList;

class CopyTask implements Runnable {
    final VaultManager manager;
    final Context context;
    final ArrayList files;

    CopyTask(VaultManager manager, Context context, ArrayList files) {
        this.manager = manager;
        this.context = context;
        this.files = files;
    }

    @Override
    public void run() {
        boolean success = manager.restoreFiles(context, files);
        if(success) {
            manager.handler.obtainMessage(CallbackHandler.COPY_SUCCESS).sendToTarget();
        } else {
            manager.handler.obtainMessage(CallbackHandler.COPY_FAIL).sendToTarget();
        }
    }
}
