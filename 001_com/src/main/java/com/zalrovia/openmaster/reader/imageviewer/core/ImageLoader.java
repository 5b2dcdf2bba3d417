/*
 * Plays an animated GIF into an ImageView through a GifDrawable frame callback. create is the only
 * way to build one and starts loading at once; stop and resume pause and restart frame delivery,
 * and release frees the drawable.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.mtt.base.utils.GifUtils;
import com.tencent.smtt.image.gif.GifDrawable;

/**
 * Starts GifLoadRunnable on its own thread at creation. Frames arrive through onFrame and are
 * set on the view as new BitmapDrawables.
 */
public class ImageLoader implements com.tencent.smtt.image.gif.FrameCallback {

    GifDrawable gifDrawable = null;
    /**
     * Set true once the load thread is started. While it is true, resume only records paused
     * instead of starting playback.
     */
    boolean loading = false;
    private String path = null;
    private ImageView imageView = null;
    private InitListener listener = null;
    private byte[] buffer = null;
    boolean paused = false;

    Handler handler = new GifLoadHandler(this);

    private ImageLoader(ImageView v, String p, InitListener l) {
        imageView = v;
        path = p;
        listener = l;
    }


    public static ImageLoader create(ImageView v, String p, InitListener l) {
        ImageLoader loader = new ImageLoader(v, p, l);
        loader.startLoadThread();
        return loader;
    }

    /**
     * An empty path leaves gifDrawable null; then stop and release do nothing, and resume only
     * sets paused.
     */
    final void createGif() {
        if (!TextUtils.isEmpty(path)) {
            gifDrawable = new GifDrawable(path);
            gifDrawable.registCallback(this);
        }
    }

    private void startLoadThread() {
        if (!loading) {
            new Thread(new GifLoadRunnable(this)).start();
            loading = true;
        }
    }

    /**
     * Unregisters the callback but keeps gifDrawable, so resume can register it again and restart
     * playback.
     */
    public void stop() {
        if (gifDrawable != null) {
            GifUtils.stop(gifDrawable);
            gifDrawable.unregistCallback();
        }
    }

    @Override
    public void onFrame(Bitmap bitmap) {

        // Null or recycled frames are dropped. Each shown frame is wrapped in a new
        // BitmapDrawable, and listener is notified on every one.
        if (bitmap != null && !bitmap.isRecycled() && imageView != null) {
            listener.onInit();
            BitmapDrawable drawable = new BitmapDrawable(imageView.getContext().getResources(),
                    bitmap);
            imageView.setImageDrawable(drawable);
        }
    }

    public void resume() {
        if (gifDrawable != null && !loading) {
            gifDrawable.registCallback(this);
            GifUtils.start(gifDrawable);
        } else {
            paused = true;
        }
    }

    public void release() {
        if (gifDrawable != null) {
            GifUtils.stop(gifDrawable);
            gifDrawable.free();
        }

        if (buffer != null) {
            buffer = null;
        }

        paused = false;
    }
}
