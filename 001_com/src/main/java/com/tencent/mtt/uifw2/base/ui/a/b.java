package com.tencent.mtt.uifw2.base.ui.a;

import android.content.Context;
import android.view.View;

/**
 * Builds a message dialog ({@link c}): a(String) title, b(String) message (may be changed while
 * the dialog shows), e/d the positive/negative button texts, a(e)/b(e) their looks.
 */
public class b {
    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private e positiveStyle = e.BLUE;
    private e negativeStyle = e.GREY;
    private View.OnClickListener listener;
    private c dialog;

    public b(Context context) {
        this.context = context;
    }

    public b a(String title) {
        this.title = title;
        return this;
    }

    public b b(String message) {
        this.message = message;
        if (dialog != null)
            dialog.setMessageText(message);
        return this;
    }

    public b e(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public b d(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public b a(e style) {
        this.positiveStyle = style;
        return this;
    }

    public b b(e style) {
        this.negativeStyle = style;
        return this;
    }

    public b a(View.OnClickListener listener) {
        this.listener = listener;
        if (dialog != null)
            dialog.a(listener);
        return this;
    }

    /**
     * The dialog a() fills; a named builder may hand in a subclass.
     */
    protected c newDialog(Context context) {
        return new c(context);
    }

    public c a() {
        dialog = newDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.addButton(-2, negativeText, negativeStyle);
        // A dialog given no button texts still gets one positive button to close it.
        boolean noButton = positiveText == null && negativeText == null;
        dialog.addButton(-1, noButton ? context.getString(android.R.string.ok) : positiveText, positiveStyle);
        if (listener != null)
            dialog.a(listener);
        return dialog;
    }

    public c b() {
        return a();
    }
}
