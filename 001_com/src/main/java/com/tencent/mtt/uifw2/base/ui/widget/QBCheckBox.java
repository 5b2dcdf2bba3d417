/*
 * Draws a square check box in onDraw from a single checked flag; setBoxChecked stores the flag and
 * invalidates, so the box is repainted on the next frame.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A check box drawn in code: an empty grey square, or a blue square with a white tick when
 * checked. The owner keeps the checked state and hands it in with setBoxChecked.
 */
public class QBCheckBox extends View {
    private boolean checked = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The preferred size is 22 dp converted with the display density, for example 66 px at density
     * 3.
     */
    private final int size;

    public QBCheckBox(Context context) {
        super(context);
        size = (int) (22 * context.getResources().getDisplayMetrics().density);
    }

    public void setBoxChecked(boolean checked) {
        this.checked = checked;
        refreshBox();
    }

    public boolean isBoxChecked() {
        return checked;
    }

    /**
     * Redraws the box for the current state.
     */
    public void refreshBox() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps that size unless the parent's spec sets or caps it.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box is a square on the shorter side, centred, and inset by one stroke on each side;
        // 66 px gives stroke 5.5 and edges at 5.5 and 60.5.
        float w = Math.min(getWidth(), getHeight());
        float stroke = w / 12f;
        float l = (getWidth() - w) / 2f + stroke, t = (getHeight() - w) / 2f + stroke;
        float r = l + w - 2 * stroke, b = t + w - 2 * stroke;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2E8BE6);
            canvas.drawRect(l, t, r, b, paint);
            // The tick points are fractions of the inner square, so the tick scales with the box;
            // it is stroked 1.5 times thicker than the frame.
            Path tick = new Path();
            tick.moveTo(l + (r - l) * 0.2f, t + (b - t) * 0.5f);
            tick.lineTo(l + (r - l) * 0.42f, t + (b - t) * 0.72f);
            tick.lineTo(l + (r - l) * 0.8f, t + (b - t) * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(l, t, r, b, paint);
        }
    }
}
