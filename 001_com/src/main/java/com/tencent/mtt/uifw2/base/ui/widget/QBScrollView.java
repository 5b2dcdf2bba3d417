/*
 * ScrollView subclass with only a code constructor and no behaviour of its own.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The UI kit's plain ScrollView.
 */
public class QBScrollView extends ScrollView {
    public QBScrollView(Context context) {
        super(context);
    }
}
