/*
 * Toast subclass; show builds a plain Toast with makeText, not a QBToast, and shows it at once.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the UI kit; show(...) shows one at once.
 */
public class QBToast extends Toast {
    public QBToast(Context context) {
        super(context);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
