package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

/**
 * Builds a list dialog ({@link ListDialog}): the title, the rows and their icons, the rows' text
 * gravity and colour, the cancel button and its listener.
 */
public class ListDialogBuilder {
    private final Context context;
    private String title;
    private String[] items;
    private Bitmap[] icons;
    private String cancelText;
    private int gravity = Gravity.LEFT;
    private int textColor = 0xFF222222;
    private View.OnClickListener cancelListener;

    public ListDialogBuilder(Context context) {
        this.context = context;
    }

    public ListDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ListDialogBuilder setItems(String[] items) {
        this.items = items;
        return this;
    }

    public ListDialogBuilder setIcons(Bitmap[] icons) {
        this.icons = icons;
        return this;
    }

    public ListDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ListDialogBuilder setItemGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ListDialogBuilder setItemTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ListDialogBuilder setCancelClickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ListDialog create() {
        ListDialog dialog = new ListDialog(context);
        dialog.setTitleText(title);
        dialog.setItems(items, icons, gravity, textColor);
        dialog.addButton(-2, cancelText, DialogButtonStyle.GREY);
        if (cancelListener != null)
            dialog.setButtonClickListener(cancelListener);
        return dialog;
    }
}
