/*
 * Click listener that closes its CodeVerifyDialog through dismiss, which also hides the keyboard;
 * the dialog's header item uses it.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

/**
 * 关闭演讲码输入框
 */
class DismissClickListener implements View.OnClickListener {

    private final CodeVerifyDialog dialog;

    DismissClickListener(CodeVerifyDialog codeVerifyDialog) {
        this.dialog = codeVerifyDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
