/*
 * Bundles the bounds, indent, spacing, style and justify settings that TextBlock.layoutLines
 * reads, together with the paint and a TextMeasurer built on that same paint.
 */
package com.tencent.mttreader;

import android.graphics.Paint;
import android.graphics.Rect;

public class LayoutConfig {
    public Rect bounds;
    public float indent;
    public Paint paint;
    public int styleId;
    public TextMeasurer measurer;
    public float lineSpacing;
    public float paragraphSpacing;
    public Boolean justify;

    public LayoutConfig(Paint paint, int styleId) {
        this.paint = paint;
        this.styleId = styleId;
        this.measurer = new TextMeasurer(paint);
    }
}
