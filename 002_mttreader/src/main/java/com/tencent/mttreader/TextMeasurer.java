/*
 * Wraps one Paint so that layout measures character ranges with that paint's text size and
 * typeface.
 */
package com.tencent.mttreader;

import android.graphics.Paint;

/**
 * Widths of text in the layout's paint.
 */
public class TextMeasurer {
    private final Paint paint;

    public TextMeasurer(Paint paint) {
        this.paint = paint;
    }

    public float measure(char[] text, int start, int count) {
        return this.paint.measureText(text, start, count);
    }
}
