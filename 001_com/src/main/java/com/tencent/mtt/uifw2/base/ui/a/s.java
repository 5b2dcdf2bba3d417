package com.tencent.mtt.uifw2.base.ui.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

/**
 * Builds a list dialog ({@link q}): c(String) title, a(String[]) rows, a(Bitmap[]) their icons,
 * b(int) the rows' text gravity, a(int) their text colour, d(String) the cancel button and
 * a(OnClickListener) its listener.
 */
public class s {
    private final Context context;
    private String title;
    private String[] items;
    private Bitmap[] icons;
    private String cancelText;
    private int gravity = Gravity.LEFT;
    private int textColor = 0xFF222222;
    private View.OnClickListener cancelListener;

    public s(Context context) {
        this.context = context;
    }

    public s c(String title) {
        this.title = title;
        return this;
    }

    public s a(String[] items) {
        this.items = items;
        return this;
    }

    public s a(Bitmap[] icons) {
        this.icons = icons;
        return this;
    }

    public s d(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public s b(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public s a(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public s a(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    protected q newDialog(Context context) {
        return new q(context);
    }

    public q b() {
        q dialog = newDialog(context);
        dialog.setTitleText(title);
        dialog.setItems(items, icons, gravity, textColor);
        dialog.addButton(-2, cancelText, e.GREY);
        if (cancelListener != null)
            dialog.a(cancelListener);
        return dialog;
    }
}
