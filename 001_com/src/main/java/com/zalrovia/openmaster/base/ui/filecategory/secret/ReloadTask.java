/*
 * Main-thread runnable posted by MissingFileChecker that tells the checker's list its data
 * changed, passing code 4.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

class ReloadTask implements Runnable {
    final MissingFileChecker callback;

    ReloadTask(MissingFileChecker callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.fileList.onDataChanged((byte) 4);
    }
}
