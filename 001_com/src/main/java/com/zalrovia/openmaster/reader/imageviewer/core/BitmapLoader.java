/*
 * Starts a new BitmapLoadTask for a view from either a path or a File. The two overloads differ
 * only in the single argument handed to execute, and each call creates and starts its own task.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes an image file off the UI thread and shows it in a view (see BitmapLoadTask); a path
 * is turned upright by its EXIF orientation.
 */
public class BitmapLoader {
    public static void load(ImageView view, String path, Drawable defaultDrawable, InitListener listener) {
        new BitmapLoadTask(view, defaultDrawable, listener).execute(path);
    }

    public static void load(ImageView view, File file, Drawable defaultDrawable, InitListener listener) {
        new BitmapLoadTask(view, defaultDrawable, listener).execute(file);
    }
}
