/*
 * Feeds every event to both detectors and reports it handled if either one took it. Pinch support
 * is chosen once, at construction, from the listener's type.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The platform gesture detector, plus pinches for a listener that also takes scale gestures.
 */
public class TouchGestureDetector extends GestureDetector {
    private final ScaleGestureDetector scaleDetector;

    public TouchGestureDetector(Context context, GestureListener listener) {
        super(context, listener);
        // A listener that does not implement OnScaleGestureListener gets no scale detector. Its
        // two-finger moves then reach the plain detector as scrolls.
        scaleDetector = listener instanceof ScaleGestureDetector.OnScaleGestureListener
                ? new ScaleGestureDetector(context, (ScaleGestureDetector.OnScaleGestureListener) listener)
                : null;
    }

    public void setLongPressEnabled(boolean enabled) {
        // Wraps the platform setter, unchanged.
        setIsLongpressEnabled(enabled);
    }

    /**
     * Null turns double taps off: the second tap is then a tap of its own.
     */
    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // The scale detector sees the event first, so isInProgress below already reflects this
        // event.
        if (scaleDetector != null)
            handled = scaleDetector.onTouchEvent(ev);
        // While two fingers pinch, the moves are no scroll.
        if (scaleDetector == null || !scaleDetector.isInProgress())
            handled |= super.onTouchEvent(ev);
        // True if either detector consumed the event.
        return handled;
    }
}
