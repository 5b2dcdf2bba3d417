/*
 * Bound to the main looper, so handleMessage always runs on the UI thread whichever thread creates
 * it or sends to it.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.base.utils.GifUtils;

/**
 * Runs on the main thread when the loader's GIF is open: loading ends, and a resume asked for
 * meanwhile starts the playback now.
 */
class GifLoadHandler extends Handler {
    private final ImageLoader loader;

    GifLoadHandler(ImageLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's contents are ignored; any message ends loading.
        loader.loading = false;
        if (loader.paused && loader.gifDrawable != null) {
            loader.gifDrawable.registCallback(loader);
            GifUtils.start(loader.gifDrawable);
        }
    }
}
