package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;

/**
 * Builds a dialog for a custom content view (set on the dialog with setCustomContent(View, int)) with one
 * button that closes it.
 */
public class ContentDialogBuilder {
    private final Context context;
    private String buttonText;
    private DialogButtonStyle buttonStyle = DialogButtonStyle.BLUE;

    public ContentDialogBuilder(Context context) {
        this.context = context;
    }

    public ContentDialogBuilder setButtonText(String text) {
        this.buttonText = text;
        return this;
    }

    public ContentDialogBuilder setButtonStyle(DialogButtonStyle style) {
        this.buttonStyle = style;
        return this;
    }

    public MessageDialog create() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.addButton(-1, buttonText, buttonStyle);
        return dialog;
    }
}
