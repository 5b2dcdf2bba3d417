package com.tencent.mtt.uifw2.base.ui.a;

import android.content.Context;

/**
 * Builds an input dialog ({@link k}): c(String) title, a(String) label, a(n) kind of text,
 * b(String) the text it starts with, b(boolean) whether that text starts selected, a(boolean)
 * whether a touch outside closes it, e/d the positive/negative button texts and their looks.
 */
public class l {
    private final Context context;
    private String title;
    private String label;
    private n kind = n.TEXT;
    private String text;
    private boolean selectAll = false;
    private boolean cancelOutside = true;
    private String positiveText;
    private String negativeText;
    private e positiveStyle = e.BLUE;
    private e negativeStyle = e.GREY;

    public l(Context context) {
        this.context = context;
    }

    public l c(String title) {
        this.title = title;
        return this;
    }

    public l a(String label) {
        this.label = label;
        return this;
    }

    public l a(n kind) {
        this.kind = kind;
        return this;
    }

    public l b(String text) {
        this.text = text;
        return this;
    }

    public l b(boolean selectAll) {
        this.selectAll = selectAll;
        return this;
    }

    public l a(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public l e(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public l d(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public l a(e style) {
        this.positiveStyle = style;
        return this;
    }

    public l b(e style) {
        this.negativeStyle = style;
        return this;
    }

    public l c(e style) {
        return b(style);
    }

    public k b() {
        k dialog = new k(context);
        dialog.setTitleText(title);
        dialog.setLabel(label);
        dialog.setInputKind(kind);
        dialog.setInputText(text, selectAll);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.addButton(-2, negativeText, negativeStyle);
        dialog.addButton(-1, positiveText, positiveStyle);
        return dialog;
    }
}
