/*
 * Shows the page chosen by swapped at the pager position and refreshes, as the swap task does, but
 * without setting pageReady. It then asks the page loader to prepare the current position and the
 * starts of the previous and next chapters.
 */
package com.tencent.mttreader;

import android.view.View;
import android.view.ViewGroup;

class ReaderPageSwitchTask implements Runnable {
    final ReaderPager reader;

    ReaderPageSwitchTask(final ReaderPager reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.currentPage = this.reader.swapped ?
                this.reader.secondaryPage : this.reader.primaryPage;

        ViewGroup parent = (ViewGroup) ((View) this.reader.currentPage).getParent();
        if (null != parent) {
            parent.removeView((View) this.reader.currentPage);
        }
        this.reader.container.addView((View) this.reader.currentPage);
        this.reader.currentPage.moveTo(this.reader.position);
        this.reader.refresh();
        this.reader.pageLoader.prepare(
                this.reader.position.mChapterId,
                this.reader.position.blockIndex,
                this.reader.position.lineIndex
        );
        this.reader.pageLoader.prepare(
                this.reader.position.mChapterId - 1,
                0,
                0
        );
        this.reader.pageLoader.prepare(
                this.reader.position.mChapterId + 1,
                0,
                0
        );
    }
}
