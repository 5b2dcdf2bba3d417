/*
 * Measures text width with a fresh Paint on every call.
 */
package com.tencent.mtt.uifw2.base.utils;

import android.graphics.Paint;

/**
 * Text measuring.
 */
public class DimensionUtils {
    /**
     * The width in pixels of text drawn at textSizePx pixels.
     */
    public static int getTextWidth(float textSizePx, String text) {
        if (text == null)
            return 0;
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        // Rounded up so the width is never short, so 40.2 measured gives 41; null text gives 0.
        return (int) Math.ceil(paint.measureText(text));
    }
}
