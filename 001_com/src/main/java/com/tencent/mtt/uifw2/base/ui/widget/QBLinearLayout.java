/*
 * LinearLayout subclass with only a code constructor and no added behaviour; orientation is left
 * to callers.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The UI kit's plain LinearLayout, base of most of the app's rows and bars.
 */
public class QBLinearLayout extends LinearLayout {
    public QBLinearLayout(Context context) {
        super(context);
    }
}
