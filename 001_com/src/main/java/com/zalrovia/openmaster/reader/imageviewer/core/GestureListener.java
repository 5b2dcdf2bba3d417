package com.zalrovia.openmaster.reader.imageviewer.core;

import android.view.GestureDetector;

/**
 * Taps, scrolls, flings and double taps from a {@link TouchGestureDetector}.
 */
public interface GestureListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
}
