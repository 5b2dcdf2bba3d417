/*
 * Draws an on/off switch from three bitmaps and keeps the thumb position, thumbOffset, between 0
 * and trackWidth. A click or setSwitchState starts a 300 ms animator through animateSwitch, whose
 * listeners move thumbOffset and finally set checked. A touch drag sets thumbOffset directly and
 * snaps it when the finger lifts. onDraw chooses the picture from thumbOffset and corrects checked
 * when the thumb rests at an end that disagrees with it. Each state report is queued as message 1
 * on a main-looper SwitchHandler, and no report or click animation happens while the listener is
 * null.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.resources.TESResources;

public class SwitchButton extends View implements View.OnClickListener {
    private Bitmap frameBitmap;
    private float downX;
    /**
     * Horizontal drag from the down point in pixels, positive to the right; the move step resets
     * it to 0 when it clamps the thumb at an end.
     */
    private int dragDelta;
    private Bitmap onBitmap;
    private Paint paint;
    private Bitmap thumbBitmap;

    private float moveX;

    /**
     * During an animation this still holds the old state until the end listener sets it.
     */
    boolean checked;

    // Cleared when a drag snaps the thumb, so the click fired by the same gesture is ignored.
    private boolean clickEnabled;

    /**
     * Thumb x position: 0 means off and trackWidth means on.
     */
    int thumbOffset;
    private Handler handler;

    OnSwitchChangeListener listener;
    /**
     * How far the thumb can travel: the on-bitmap width minus the thumb width, for example 100 -
     * 60 = 40.
     */
    private int trackWidth;

    public SwitchButton(Context context, boolean z) {
        super(context);
        float f = 0.0f;
        this.moveX = f;
        this.checked = false;
        this.downX = f;
        this.dragDelta = 0;
        this.thumbOffset = 0;
        this.paint = null;
        this.listener = null;
        this.clickEnabled = true;
        this.handler = new SwitchHandler(this, Looper.getMainLooper());
        loadBitmaps();
        setClickable(true);
        setOnClickListener(this);
        this.checked = z;
        // This comes after loadBitmaps because trackWidth is known only once the bitmaps are read.
        this.thumbOffset = this.checked ? this.trackWidth : 0;
    }

    public void loadBitmaps() {
        this.onBitmap = TESResources.getBitmap("switch_src");
        this.thumbBitmap = TESResources.getBitmap("switch_thumb");
        this.frameBitmap = TESResources.getBitmap("switch_fram");
        this.trackWidth = this.onBitmap.getWidth() - this.thumbBitmap.getWidth();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void setOnChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears z straight away through the handler, while checked changes only when the
     * animation ends. Removing any pending message 1 first leaves only the latest report queued.
     */
    public void setSwitchState(boolean z) {
        if (this.listener != null) {
            animateSwitch(z);
            this.handler.removeMessages(1);
            this.handler.obtainMessage(1, Boolean.valueOf(z)).sendToTarget();
        }
    }

    /**
     * The start point comes from checked, not from thumbOffset. When checked is false and z is
     * true the run is 0 to trackWidth; otherwise it runs from checked's end to z's end, so asking
     * for the current state gives a run of zero length.
     */
    public void animateSwitch(boolean z) {
        int i = 0;
        int i2 = this.checked ? this.trackWidth : 0;
        if (this.checked || !z) {
            i = i2;
            i2 = z ? this.trackWidth : 0;
        } else {
            i = 0;
            i2 = this.trackWidth;
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{i, i2});
        ofInt.setDuration(300);
        ofInt.addUpdateListener(new SwitchAnimationUpdateListener(this));
        ofInt.addListener(new SwitchAnimationEndListener(this, z));
        ofInt.start();
    }

    public boolean getSwitchState() {
        return this.checked;
    }

    /**
     * !checked is read before the animation ends, so the listener gets the new state.
     */
    public void onClick(View arg0) {
        if (this.listener != null && this.clickEnabled) {
            animateSwitch(!this.checked);
            this.handler.removeMessages(1);
            this.handler.obtainMessage(1, Boolean.valueOf(!this.checked)).sendToTarget();
            this.clickEnabled = true;
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At either end the frame or on bitmap is drawn at full alpha. If the resting end
        // disagrees with checked, for example after a drag snap, checked is corrected and the
        // listener is notified.
        if (this.thumbOffset == 0) {
            this.paint.setAlpha(255);
            canvas.drawBitmap(this.frameBitmap, 0.0f, 0.0f, this.paint);
            canvas.drawBitmap(this.thumbBitmap, (float) this.thumbOffset, 0.0f, null);
            if (this.listener != null && this.checked) {
                this.checked = false;
                this.handler.removeMessages(1);
                this.handler.obtainMessage(1, Boolean.valueOf(this.checked)).sendToTarget();
            }
        } else if (this.thumbOffset == this.trackWidth) {
            this.paint.setAlpha(255);
            canvas.drawBitmap(this.onBitmap, 0.0f, 0.0f, this.paint);
            canvas.drawBitmap(this.thumbBitmap, (float) this.thumbOffset, 0.0f, null);
            if (this.listener != null && !this.checked) {
                this.checked = true;
                this.handler.removeMessages(1);
                this.handler.obtainMessage(1, Boolean.valueOf(this.checked)).sendToTarget();
            }
        }
        // Between the ends the on bitmap fades in with the thumb position. When unchecked, alpha =
        // min(1, (offset+5)/trackWidth)*255, so offset 15 of 40 gives 127. When checked, alpha =
        // max(0.3, offset/trackWidth)*255, so offset 8 of 40 gives 76.
        if (this.thumbOffset > 0 && this.thumbOffset < this.trackWidth && !this.checked) {
            this.paint.setAlpha((int) (((((float) this.thumbOffset) + 5.0f) / this.trackWidth > 1.0f ? 1.0 : (((float) this.thumbOffset) + 5.0f) / this.trackWidth) * 255.0));
            canvas.drawBitmap(this.onBitmap, 0.0f, 0.0f, this.paint);
            canvas.drawBitmap(this.thumbBitmap, (float) this.thumbOffset, 0.0f, null);
        } else if (this.thumbOffset > 0 && this.thumbOffset < this.trackWidth && this.checked) {
            this.paint.setAlpha((int) ((((float) this.thumbOffset) / this.trackWidth < 0.3f ? 0.30000001192092896 : ((float) this.thumbOffset) / this.trackWidth) * 255.0));
            canvas.drawBitmap(this.onBitmap, 0.0f, 0.0f, this.paint);
            canvas.drawBitmap(this.thumbBitmap, (float) this.thumbOffset, 0.0f, null);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Actions 0, 1 and 2 are MotionEvent down, up and move.
        switch (event.getAction()) {
            case 0:
                this.downX = event.getX();
                this.dragDelta = 0;
                break;
            case 1:
                this.clickEnabled = true;
                // A partial drag snaps to the nearer end, measured against trackWidth/2: with
                // trackWidth 40, a 25 px drag to the right while off goes to 40, and a 10 px drag
                // to the left while on goes back to 40. Each snap clears clickEnabled before
                // super.onTouchEvent runs.
                if (this.dragDelta > 0 && this.dragDelta <= this.trackWidth / 2 && !this.checked) {
                    this.dragDelta = 0;
                    this.thumbOffset = 0;
                    invalidate();
                    this.clickEnabled = false;
                } else if (this.dragDelta > this.trackWidth / 2 && this.dragDelta < this.trackWidth && !this.checked) {
                    this.dragDelta = 0;
                    this.thumbOffset = this.trackWidth;
                    invalidate();
                    this.clickEnabled = false;
                } else if (this.dragDelta < 0 && Math.abs(this.dragDelta) <= this.trackWidth / 2 && this.checked) {
                    this.dragDelta = 0;
                    this.thumbOffset = this.trackWidth;
                    invalidate();
                    this.clickEnabled = false;
                } else if (this.dragDelta < 0 && Math.abs(this.dragDelta) > this.trackWidth / 2 && this.checked) {
                    this.dragDelta = 0;
                    this.thumbOffset = 0;
                    invalidate();
                    this.clickEnabled = false;
                }
                break;
            case 2:
                this.moveX = event.getX();
                // The thumb follows the finger only away from the committed end. When off, offset
                // = delta; when on, offset = trackWidth - |delta|, so delta -10 gives 30.
                this.dragDelta = (int) (this.moveX - this.downX);
                if (this.dragDelta > 0 && this.dragDelta < this.trackWidth && !this.checked) {
                    this.thumbOffset = this.dragDelta;
                    invalidate();
                } else if (this.dragDelta >= 0 || Math.abs(this.dragDelta) >= this.trackWidth || !this.checked) {
                    // Dragging past the far end clamps the thumb there and leaves the state change
                    // to onDraw.
                    if (this.dragDelta > 0 && this.dragDelta >= this.trackWidth && !this.checked) {
                        this.dragDelta = 0;
                        this.thumbOffset = this.trackWidth;
                        invalidate();
                        break;
                    } else if (this.dragDelta < 0 && Math.abs(this.dragDelta) >= this.trackWidth && this.checked) {
                        this.dragDelta = 0;
                        this.thumbOffset = 0;
                        invalidate();
                        break;
                    }
                } else {
                    this.thumbOffset = this.trackWidth - Math.abs(this.dragDelta);
                    invalidate();
                    break;
                }
                break;
        }
        // View's own handling is kept so that a release can still reach onClick.
        return super.onTouchEvent(event);
    }

    protected void onMeasure(int arg0, int arg1) {
        // The size always matches the frame bitmap, whatever the measure specs ask for.
        setMeasuredDimension(this.frameBitmap.getWidth(), this.frameBitmap.getHeight());
    }
}
