/*
 * FrameLayout subclass with only a code constructor and no behaviour of its own.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The UI kit's plain FrameLayout.
 */
public class QBFrameLayout extends FrameLayout {
    public QBFrameLayout(Context context) {
        super(context);
    }
}
