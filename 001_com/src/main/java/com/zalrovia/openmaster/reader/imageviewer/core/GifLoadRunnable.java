/*
 * The message goes out only after createGif has returned, so the handler sees the GIF in its final
 * state.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

/**
 * Opens the loader's GIF on a worker thread, then tells the loader's handler on the main thread.
 */
class GifLoadRunnable implements Runnable {
    private final ImageLoader loader;

    GifLoadRunnable(ImageLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.createGif();
        loader.handler.sendEmptyMessage(0);
    }
}
