/*
 * Turns detector callbacks into matrix changes on a TouchImageView. Each change is relative
 * (postScale, postTranslate), followed by an edge clamp and a redraw. Scrolls are dropped while
 * ScaleState shows a pinch, and single taps wait for the double-tap timeout before reaching the
 * fragment.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pans, pinch-zooms and double-tap-zooms a TouchImageView through its matrix. The scale runs from
 * the fit-inside scale up to maxScale times it; an image smaller than the view stays centred, a
 * larger one keeps its edges at or past the view's edges. A single tap goes to the page's
 * fragment.
 */
class TouchGestureListener implements GestureListener, ScaleGestureDetector.OnScaleGestureListener {
    private final TouchImageView view;

    TouchGestureListener(TouchImageView view) {
        this.view = view;
    }

    /**
     * The current scale; a 90-degree image keeps it in the skew entry of the matrix.
     */
    private float currentScale() {
        // matrixValues must be refreshed before it is read, or the scale of an earlier frame is
        // used.
        view.updateMatrixValues();
        return view.getRotatedX(view.scale, view.matrixValues[Matrix.MSKEW_X]);
    }

    /**
     * Moves the image by (dx, dy) as far as the edge rules allow, then redraws.
     */
    private void moveBy(float dx, float dy, boolean clampOnly) {
        float s = currentScale();
        // w and h are the image's on-screen size at the current scale.
        float w = view.imageWidth * s;
        float h = view.imageHeight * s;
        float left = view.getRotatedOffset(view.transX, s, 1);
        float top = view.transY;
        // With clampOnly, the delta is 0 and the image is only pulled back into place (used after
        // a zoom). Otherwise the finger's delta is cut down so no edge moves inside the view.
        float mx = clampOnly ? TouchImageView.clampCenter(view.getWidth(), w, left, 0)
                : TouchImageView.clampScroll(view.getWidth(), w, left, dx);
        float my = clampOnly ? TouchImageView.clampCenter(view.getHeight(), h, top, 0)
                : TouchImageView.clampScroll(view.getHeight(), h, top, dy);
        view.imageMatrix.postTranslate(mx, my);
        view.invalidate();
    }

    /**
     * Scales by factor around (px, py), kept inside the allowed range.
     */
    private void zoomBy(float factor, float px, float py) {
        // No image yet means no size to fit, so zooming is skipped.
        if (view.imageWidth <= 0 || view.imageHeight <= 0)
            return;
        float min = view.getMinScale();
        // f is the factor after clamping, so the resulting scale stays within min to min*maxScale.
        float f = TouchImageView.clampScale(min, min * view.maxScale, currentScale(), factor);
        view.imageMatrix.postScale(f, f, px, py);
        // Scaling about an off-centre point can open a gap at an edge or move a small image
        // off-centre, so it is clamped again.
        moveBy(0, 0, true);
    }

    public boolean onDown(MotionEvent e) {
        // Reporting the down as handled lets the detector follow the rest of the gesture.
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are handled in onSingleTapConfirmed instead, which waits to rule out a double tap.
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.scaleState.scaling || view.imageWidth <= 0)
            return false;
        // distanceX is the previous position minus the current one, so it is negated. A finger
        // moving 10 px right gives distanceX -10, and the image moves +10.
        moveBy(-distanceX, -distanceY, false);
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled, so a drag stops where the finger lifts.
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.parentFragment != null)
            view.parentFragment.onSingleTap();
        return true;
    }

    /**
     * Zooms in 2.5 times at the tap; a zoomed image goes back to fit.
     */
    public boolean onDoubleTap(MotionEvent e) {
        if (view.imageWidth <= 0)
            return false;
        float min = view.getMinScale();
        float s = currentScale();
        // The 5% margin absorbs float error after returning to fit. With min 0.5, a scale of 0.52
        // still counts as fit and zooms in by 2.5 (clamped to the maximum). A scale of 1.0 gets
        // factor 0.5 and lands on 0.5.
        if (s > min * 1.05f)
            zoomBy(min / s, e.getX(), e.getY());
        else
            zoomBy(2.5f, e.getX(), e.getY());
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The pinch is flagged before onScale runs, so scrolls stop at once.
        view.scaleState.scaling = true;
        view.scaleState.focusX = detector.getFocusX();
        view.scaleState.focusY = detector.getFocusY();
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true makes the detector measure the next factor from this step. Factors are
        // therefore incremental and multiply through postScale.
        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        // Scrolling works again once the pinch ends.
        view.scaleState.scaling = false;
    }
}
