/*
 * Holds a downscaled picture of a file and draws it stretched to its bounds. The static load
 * decodes in an AsyncTask and swaps the new drawable into the view on the UI thread, calling the
 * InitListener only when decoding worked. The intrinsic size is fixed from the first decode, and
 * release and ensureBitmap free and rebuild the pixels under that size.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tencent.mtt.base.utils.PhotoUtils;

/**
 * The full picture of a file, decoded off the UI thread at most MAX_SIDE pixels on its long side
 * and then set on the view (replacing any interim picture). Once released, ensureBitmap decodes
 * it again when it is next drawn.
 * TouchImageView turns a 90-degree EXIF image with its matrix and sends 270-degree ones to the
 * BitmapLoader; a 180-degree image is turned here.
 */
public class AsyncBitmapDrawable extends Drawable {
    /**
     * The sample loop below halves the picture until its long side is at most this many pixels.
     */
    static final int MAX_SIDE = 2048;

    private final String path;
    /**
     * Null or recycled after release. draw then paints nothing until ensureBitmap runs.
     */
    private Bitmap bitmap;
    /**
     * Taken from the first decoded bitmap. A later decode uses the same sample, so it gives the
     * same size.
     */
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private AsyncBitmapDrawable(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public static void load(final ImageView view, final String path, Drawable defaultDrawable,
            final InitListener listener) {
        // The default drawable stays visible if decoding fails, because only a non-null result
        // replaces it.
        if (defaultDrawable != null)
            view.setImageDrawable(defaultDrawable);
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object... params) {
                return decode(path);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // On a null result (out of memory or an unreadable file) the listener is never
                // called.
                if (result != null) {
                    view.setImageDrawable(new AsyncBitmapDrawable(path, result));
                    if (listener != null)
                        listener.onInit();
                }
            }
        }.execute();
    }

    /**
     * Two passes: first only the bounds are read, then the real decode uses the smallest
     * power-of-two sample that fits MAX_SIDE.
     */
    static Bitmap decode(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Example: 5000x3000 goes 5000 > 2048 to sample 2, then 2500 > 2048 to sample 4, then
            // 1250 stops, giving about 1250x750. An unreadable file reports -1 and keeps sample 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE)
                sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap result = BitmapFactory.decodeFile(path, options);
            // Only 180 degrees is turned here. The bitmap is redrawn into a new one of the same
            // size.
            if (result != null && PhotoUtils.getExifRotation(path) == 180) {
                Matrix m = new Matrix();
                m.postRotate(180);
                result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), m, true);
            }
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes the picture again if it was released.
     */
    public void ensureBitmap() {
        // Decodes on the calling thread, synchronously.
        if (bitmap == null || bitmap.isRecycled())
            bitmap = decode(path);
    }

    public void release() {
        // Recycling frees the pixels now. The drawable keeps its path and size so it can decode
        // again.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // The whole bitmap is scaled into the bounds the view gives it.
        if (bitmap != null && !bitmap.isRecycled())
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so the view never assumes the picture covers what lies behind
        // it.
        return PixelFormat.TRANSLUCENT;
    }
}
