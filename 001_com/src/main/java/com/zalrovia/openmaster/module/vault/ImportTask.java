/*
 * Background job that moves the given files into the vault's files directory as top-level entries,
 * with parent id -1 and an empty base folder. It then posts MOVE_SUCCESS or MOVE_FAIL to the
 * manager's handler.
 */
package com.zalrovia.openmaster.module.vault;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

class ImportTask implements Runnable {
    final VaultManager manager;
    final Context context;
    final ArrayList files;

    ImportTask(VaultManager manager, Context context, ArrayList files) {
        this.manager = manager;
        this.context = context;
        this.files = files;
    }

    @Override
    public void run() {
        File cryptodir = VaultManager.getVaultFilesDir(context);
        boolean resutl = manager.importFiles(context, files, cryptodir.getAbsolutePath(), -1, "");
        if(resutl) {
            manager.handler.obtainMessage(CallbackHandler.MOVE_SUCCESS).sendToTarget();
        } else {
            manager.handler.obtainMessage(CallbackHandler.MOVE_FAIL).sendToTarget();
        }
    }
}
