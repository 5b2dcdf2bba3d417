/*
 * TextView subclass whose one-argument setTextSize means pixels rather than the platform's scaled
 * pixels.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The UI kit's TextView. Callers pass sizes read with getDimensionPixelSize, so the one-argument
 * setTextSize takes pixels.
 */
public class QBTextView extends TextView {
    public QBTextView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(float size) {
        // Uses COMPLEX_UNIT_PX, so 42 gives 42-pixel text at any density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
