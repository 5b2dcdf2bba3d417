package com.tencent.mtt.uifw2.base.ui.a;

import android.content.Context;
import android.view.View;

/**
 * Builds a message dialog with three buttons: cancel (-2), the second item (1051) and the third
 * item (1050). The listener may be set after a() built the dialog.
 */
public class p {
    private final Context context;
    private String message;
    private String cancelText;
    private String secondText;
    private String thirdText;
    private c dialog;
    private View.OnClickListener listener;

    public p(Context context) {
        this.context = context;
    }

    public p a(String message) {
        this.message = message;
        return this;
    }

    public p d(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public p f(String text) {
        this.secondText = text;
        return this;
    }

    public p b(String text) {
        this.thirdText = text;
        return this;
    }

    public p a(View.OnClickListener listener) {
        this.listener = listener;
        if (dialog != null)
            dialog.a(listener);
        return this;
    }

    public c a() {
        dialog = new c(context);
        dialog.setMessageText(message);
        dialog.addButton(-2, cancelText, e.GREY);
        dialog.addButton(1051, secondText, e.BLUE);
        dialog.addButton(1050, thirdText, e.BLUE);
        if (listener != null)
            dialog.a(listener);
        return dialog;
    }
}
