package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * Builds a message dialog ({@link MessageDialog}): the title, the message (may be changed while
 * the dialog shows), the positive/negative button texts and their looks.
 */
public class DialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private DialogButtonStyle positiveStyle = DialogButtonStyle.BLUE;
    private DialogButtonStyle negativeStyle = DialogButtonStyle.GREY;
    private View.OnClickListener listener;
    private MessageDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        if (dialog != null)
            dialog.setMessageText(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setNegativeButton(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setPositiveButtonStyle(DialogButtonStyle style) {
        this.positiveStyle = style;
        return this;
    }

    public DialogBuilder setNegativeButtonStyle(DialogButtonStyle style) {
        this.negativeStyle = style;
        return this;
    }

    public DialogBuilder setButtonClickListener(View.OnClickListener listener) {
        this.listener = listener;
        if (dialog != null)
            dialog.setButtonClickListener(listener);
        return this;
    }

    public MessageDialog create() {
        dialog = new MessageDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.addButton(-2, negativeText, negativeStyle);
        // A dialog given no button texts still gets one positive button to close it.
        boolean noButton = positiveText == null && negativeText == null;
        dialog.addButton(-1, noButton ? context.getString(android.R.string.ok) : positiveText, positiveStyle);
        if (listener != null)
            dialog.setButtonClickListener(listener);
        return dialog;
    }
}
