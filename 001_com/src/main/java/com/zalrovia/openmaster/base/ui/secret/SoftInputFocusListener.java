/*
 * Focus listener that sets the dialog's window to always show the soft keyboard each time the
 * watched view gains focus; losing focus changes nothing.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {

    private final CodeVerifyDialog dialog;

    SoftInputFocusListener(CodeVerifyDialog codeVerifyDialog) {
        this.dialog = codeVerifyDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
