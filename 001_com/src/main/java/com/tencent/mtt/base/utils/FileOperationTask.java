/*
 * Runs a batch move or copy on the caller's executor: each entry goes into targetDir under its a
 * name through FileOperationHub.moveOrCopyFile. Successful non-directory targets are registered
 * with the file manager. The status and the list of succeeded entries are then passed back through
 * dispatchTask.
 */
package com.tencent.mtt.base.utils;

import android.os.Bundle;

import com.zalrovia.openmaster.AppComponents;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileOperationTask implements Runnable {

    final com.tencent.mtt.browser.file.FileOperationCallback callback;
    final boolean overwrite;
    final FileOperationHub operator;
    final List files;
    final String targetDir;

    FileOperationTask(FileOperationHub operator, List files, String targetDir, boolean overwrite, com.tencent.mtt.browser.file.FileOperationCallback callback) {
        this.operator = operator;
        this.files = files;
        this.targetDir = targetDir;
        this.overwrite = overwrite;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Starts from every entry and removes failures, so what remains is the success list.
        ArrayList arrayList = new ArrayList(this.files);
        for (int i = 0; i < this.files.size(); i++) {
            File file = new File(((FSFileInfo) this.files.get(i)).b);
            File targetFile = new File(this.targetDir, ((FSFileInfo) this.files.get(i)).a);
            if (!this.operator.moveOrCopyFile(file.getAbsolutePath(), targetFile.getAbsolutePath(), this.overwrite, file.isDirectory())) {
                // Removes by equality, so the first equal entry goes.
                arrayList.remove((FSFileInfo) this.files.get(i));
            } else if (!file.isDirectory()) {
                // Directories are moved or copied but never registered; files are registered under
                // their new target path.
                AppComponents.getFileManager(this.operator.context).addFile(targetFile.getAbsolutePath());
            }
        }
        // 1: all succeeded, 2: none succeeded, 3: partly succeeded
        int status = arrayList.size() == this.files.size() ? 1 : arrayList.size() == 0 ? 2 : 3;
        Bundle bundle = new Bundle();
        bundle.putByte("op_status", (byte) status);
        bundle.putParcelableArrayList("op_list", arrayList);
        this.operator.dispatchTask(this.callback, bundle);
    }
}
