/*
 * Finishes a page swap. It marks the pager ready, picks the secondary or primary page according to
 * swapped, and moves that page view from any old parent into the container. It then positions the
 * page and refreshes. When not swapped, it also asks the page loader to prepare the current
 * chapter position.
 */
package com.tencent.mttreader;

import android.view.View;
import android.view.ViewGroup;

class ReaderPageSwapTask implements Runnable {
    final ReaderPager reader;

    ReaderPageSwapTask(final ReaderPager reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.pageReady = true;
        this.reader.currentPage = this.reader.swapped ?
                this.reader.secondaryPage : this.reader.primaryPage;
        ViewGroup parent = (ViewGroup) ((View) this.reader.currentPage).getParent();

        // An Android view can have only one parent, so addView would throw if the page were still
        // attached elsewhere.
        if (null != parent) {
            parent.removeView((View) this.reader.currentPage);
        }
        this.reader.container.addView((View) this.reader.currentPage);

        this.reader.currentPage.moveTo(this.reader.position);
        if (!this.reader.swapped && this.reader.pageLoader != null) {
            this.reader.pageLoader.prepare(
                    this.reader.position.mChapterId,
                    this.reader.position.blockIndex,
                    this.reader.position.lineIndex
            );
        }
        this.reader.refresh();
    }
}
