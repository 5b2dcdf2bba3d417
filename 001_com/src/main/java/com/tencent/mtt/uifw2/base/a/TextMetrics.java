/*
 * Measures text with a new Paint on the default typeface, so the result ignores any custom font a
 * view sets.
 */
package com.tencent.mtt.uifw2.base.a;

import android.graphics.Paint;

/**
 * Text metrics.
 */
public class TextMetrics {
    /**
     * The height of one line of text drawn at textSizePx pixels.
     */
    public static int getLineHeight(int textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ascent is negative, so subtracting it adds the height above the baseline. Leading is not
        // included.
        return fm.descent - fm.ascent;
    }
}
