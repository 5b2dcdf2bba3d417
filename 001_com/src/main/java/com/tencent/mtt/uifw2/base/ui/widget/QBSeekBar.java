/*
 * Draws a horizontal seek bar in onDraw from progress and max, with the track inset by padding
 * plus thumbOffset at both ends. onTouchEvent maps each touch x into that span and stores the
 * value through setProgress. It reports to QBSeekBarListener: start on down, the value and stop on
 * up, and stop on cancel. Moves between down and up only change the drawing.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A flat seek bar: a track (cover drawable), the played part (bottom drawable) and a thumb. Only
 * a user's drag tells the listener; setProgress does not.
 */
public class QBSeekBar extends View {
    private Drawable thumb;
    private Drawable progressDrawable;
    private Drawable trackDrawable;
    /**
     * Pixels kept free inside the padding at each end, so the thumb centre can reach the ends
     * without being clipped.
     */
    private int thumbOffset;
    private int progressHeight = 4;
    private int progress;
    private int max = 100;
    private QBSeekBarListener listener;

    public QBSeekBar(Context context) {
        super(context);
    }

    public QBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekListener(QBSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * thumbOffset is kept free at both ends so the thumb can reach 0 and max.
     */
    public void setDrawables(Drawable thumb, Drawable bottom, Drawable cover, int thumbOffset) {
        this.thumb = thumb;
        this.progressDrawable = bottom;
        this.trackDrawable = cover;
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    public void setProgressHight(int height) {
        this.progressHeight = height;
        invalidate();
    }

    public void setProgress(int progress, int max) {
        // A max of 0 or less becomes 1, which keeps the divisions in onDraw and onTouchEvent off
        // zero; progress is clamped, so (150, 100) stores 100 and (-5, 100) stores 0.
        this.max = max > 0 ? max : 1;
        this.progress = Math.max(0, Math.min(progress, this.max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thicker of bar and thumb plus vertical padding; the width takes what
        // the parent offers.
        int h = Math.max(progressHeight, thumb != null ? thumb.getIntrinsicHeight() : 0);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft() + thumbOffset;
        int right = getWidth() - getPaddingRight() - thumbOffset;
        int cy = getHeight() / 2;
        int top = cy - progressHeight / 2;
        // A linear map, with the long cast guarding the product against overflow; left 20, right
        // 220 and 30 of 100 give x = 20 + 200 * 30 / 100 = 80.
        int x = left + (int) ((right - left) * (long) progress / max);
        if (trackDrawable != null) {
            trackDrawable.setBounds(left, top, right, top + progressHeight);
            trackDrawable.draw(canvas);
        }
        if (progressDrawable != null) {
            // The played part ends at the thumb centre.
            progressDrawable.setBounds(left, top, x, top + progressHeight);
            progressDrawable.draw(canvas);
        }
        if (thumb != null) {
            int tw = thumb.getIntrinsicWidth() / 2;
            int th = thumb.getIntrinsicHeight() / 2;
            // The thumb is centred on x and on the vertical middle at its intrinsic size.
            thumb.setBounds(x - tw, cy - th, x + tw, cy + th);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves touches to other views.
        if (!isEnabled())
            return false;
        int left = getPaddingLeft() + thumbOffset;
        int right = getWidth() - getPaddingRight() - thumbOffset;
        // Every event, down and cancel included, moves the value to the finger, and a zero-width
        // span skips this; left 20, right 220, x 120 and max 100 give 50, and x outside the span
        // is clamped by setProgress.
        if (right > left)
            setProgress((int) ((event.getX() - left) * max / (right - left)), max);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null)
                    listener.onSeekStart(this);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The listener gets the value only on lift; cancel reports a stop without a
                    // value.
                    listener.onSeekProgress(this, progress);
                    listener.onSeekStop(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onSeekStop(this);
                break;
        }
        return true;
    }
}
