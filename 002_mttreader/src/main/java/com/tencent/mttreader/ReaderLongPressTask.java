/*
 * Runs after a long press and enters selection mode only when selection is not locked and
 * pressCount is zero.
 */
package com.tencent.mttreader;

class ReaderLongPressTask implements Runnable {
    final ReaderView view;

    ReaderLongPressTask(final ReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!this.view.selectLocked && this.view.pressCount == 0) {
            this.view.selectPending = true;
            this.view.enterSelectMode();
        }
    }
}
