/*
 * Main-thread task posted by postRetry; it asks the hub to show its failure dialog.
 */
package com.tencent.mtt.base.utils;

class RetryFailureDialogTask implements Runnable {
    final FileOperationHub owner;

    RetryFailureDialogTask(FileOperationHub owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showFailureDialog();
    }
}
