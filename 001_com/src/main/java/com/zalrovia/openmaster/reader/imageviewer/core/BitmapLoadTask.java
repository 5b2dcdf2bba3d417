/*
 * AsyncTask that decodes an image off the main thread and puts it into an ImageView. The
 * constructor shows an optional placeholder, doInBackground decodes a path String or a File, and
 * onPostExecute notifies the listener and swaps in the result. The listener fires even when
 * decoding fails, and in that case the placeholder stays.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tencent.mtt.base.b.ImageDecoder;
import com.tencent.mtt.base.utils.PhotoUtils;

import java.io.File;

final class BitmapLoadTask extends AsyncTask {

    private final ImageView imageView;
    private final InitListener listener;

    BitmapLoadTask(
            final ImageView imageView,
            final Drawable defaultDrawable,
            final InitListener listener) {
        this.imageView = imageView;
        this.listener = listener;
        if (defaultDrawable != null)
            this.imageView.setImageDrawable(defaultDrawable);
    }

    protected Drawable decodeImage(Object... params) {
        System.currentTimeMillis();
        Bitmap bitmap = null;
        try {
            // A String path is decoded with BitmapFactory and then passed, with its path, to
            // PhotoUtils.rotateUpright. A File goes through ImageDecoder with 0, 0 size arguments.
            // Any other argument throws into the catch below and ends as a null result.
            if (params[0] instanceof String) {
                bitmap = PhotoUtils.rotateUpright((String) params[0],
                        BitmapFactory.decodeFile((String) params[0]));
            } else if (params[0] instanceof File) {
                String filePath = ImageDecoder.getDecodePath((File) params[0], 0, 0);
                ((File) params[0]).getAbsolutePath();
                bitmap = ImageDecoder.decode(filePath, 0, 0);
            } else {
                throw new RuntimeException("bad params: " + params);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            // Retry at half resolution.
            if (params[0] instanceof String) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves each side, so a 4000x3000 image decodes at 2000x1500 with
                // a quarter of the memory. File input gets no retry.
                options.inSampleSize = 2;
                try {
                    bitmap = BitmapFactory.decodeFile((String) params[0], options);
                } catch (OutOfMemoryError e1) {
                }
            }
        }

        // A recycled bitmap cannot be drawn, so it is treated like a failed decode.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return new BitmapDrawable(imageView.getContext().getResources(), bitmap);
    }

    protected void showResult(Drawable result) {
        if (listener != null) {
            listener.onInit();
        }

        if (result != null) {
            imageView.setImageDrawable(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeImage(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Drawable) result);
    }

}
