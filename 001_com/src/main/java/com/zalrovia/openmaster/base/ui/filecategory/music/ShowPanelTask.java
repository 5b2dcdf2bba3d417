/*
 * Runnable that calls the page's createMoreView when run, for posting once edit mode ends.
 */
package com.zalrovia.openmaster.base.ui.filecategory.music;

/**
 * Shows the music panel again once edit mode has been left.
 */
class ShowPanelTask implements Runnable {
    final MusicCategoryPage page;

    ShowPanelTask(MusicCategoryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.createMoreView();
    }
}
