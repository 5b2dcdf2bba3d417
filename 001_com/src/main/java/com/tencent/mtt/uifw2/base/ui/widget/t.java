package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the UI kit; a(...) shows one at once.
 */
public class t extends Toast {
    public t(Context context) {
        super(context);
    }

    public static void a(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
