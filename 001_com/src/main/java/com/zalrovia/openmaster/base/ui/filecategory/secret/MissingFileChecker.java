/*
 * Runs as a task queued by SecretFileList.buildRootEntries. It reads every record from the list's
 * shared presenter, collects the store paths whose files no longer exist on disk, and removes them
 * in one call. A ReloadTask is posted to the main looper only when something was removed. Its
 * finish hook clears the list's scanCallback.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import android.os.Handler;
import android.os.Looper;

import com.zalrovia.openmaster.database.CryptoFileRecord;

import com.tencent.mtt.base.task.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Drops records whose stored file no longer exists, then reloads the list
class MissingFileChecker implements BackgroundTask {
    final SecretFileList fileList;

    MissingFileChecker(SecretFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void run() {
        List files = fileList.fileManager.getAllFiles();
        List goners = new ArrayList();
        for (CryptoFileRecord file : (List<CryptoFileRecord>) files) {
            File testFile = new File(file.storePath);
            if (!testFile.exists()) {
                goners.add(file.storePath);
            }
        }
        if (!goners.isEmpty()) {
            fileList.fileManager.removeFiles(goners);
            Handler h = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes onDataChanged run on the main thread, whichever
            // thread run() was called on.
            h.post(new ReloadTask(this));
        }
    }
    @Override
    public void onFinished() {
        fileList.scanCallback = null;
    }
}
