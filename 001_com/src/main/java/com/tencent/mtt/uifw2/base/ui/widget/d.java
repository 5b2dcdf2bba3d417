package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The UI kit's plain FrameLayout.
 */
public class d extends FrameLayout {
    public d(Context context) {
        super(context);
    }
}
