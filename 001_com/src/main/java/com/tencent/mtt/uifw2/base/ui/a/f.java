package com.tencent.mtt.uifw2.base.ui.a;

import android.content.Context;

/**
 * Builds a dialog for a custom content view (set on the dialog with c.a(View, int)) with one
 * button that closes it.
 */
public class f {
    private final Context context;
    private String buttonText;
    private e buttonStyle = e.BLUE;

    public f(Context context) {
        this.context = context;
    }

    public f e(String text) {
        this.buttonText = text;
        return this;
    }

    public f a(e style) {
        this.buttonStyle = style;
        return this;
    }

    public c a() {
        c dialog = new c(context);
        dialog.addButton(-1, buttonText, buttonStyle);
        return dialog;
    }
}
