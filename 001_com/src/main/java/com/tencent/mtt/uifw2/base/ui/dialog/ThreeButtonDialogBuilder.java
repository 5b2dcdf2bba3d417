package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * Builds a message dialog with three buttons: cancel (-2), the second item (1051) and the third
 * item (1050). The listener may be set after create() built the dialog.
 */
public class ThreeButtonDialogBuilder {
    private final Context context;
    private String message;
    private String cancelText;
    private String secondText;
    private String thirdText;
    private MessageDialog dialog;
    private View.OnClickListener listener;

    public ThreeButtonDialogBuilder(Context context) {
        this.context = context;
    }

    public ThreeButtonDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ThreeButtonDialogBuilder setCancelButton(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ThreeButtonDialogBuilder setSecondButton(String text) {
        this.secondText = text;
        return this;
    }

    public ThreeButtonDialogBuilder setThirdButton(String text) {
        this.thirdText = text;
        return this;
    }

    public ThreeButtonDialogBuilder setButtonClickListener(View.OnClickListener listener) {
        this.listener = listener;
        if (dialog != null)
            dialog.setButtonClickListener(listener);
        return this;
    }

    public MessageDialog create() {
        dialog = new MessageDialog(context);
        dialog.setMessageText(message);
        dialog.addButton(-2, cancelText, DialogButtonStyle.GREY);
        dialog.addButton(1051, secondText, DialogButtonStyle.BLUE);
        dialog.addButton(1050, thirdText, DialogButtonStyle.BLUE);
        if (listener != null)
            dialog.setButtonClickListener(listener);
        return dialog;
    }
}
