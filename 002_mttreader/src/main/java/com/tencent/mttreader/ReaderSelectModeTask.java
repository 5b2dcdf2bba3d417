/*
 * Sets selectPending and enters selection mode without the lock and press-count checks made by the
 * long-press task.
 */
package com.tencent.mttreader;

class ReaderSelectModeTask implements Runnable {
    final ReaderSelectionView view;

    ReaderSelectModeTask(final ReaderSelectionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.selectPending = true;
        this.view.enterSelectMode();
    }
}
