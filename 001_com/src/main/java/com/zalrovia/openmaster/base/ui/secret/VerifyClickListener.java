/*
 * Handles the confirm tap of CodeVerifyDialog. The typed digits are checked against the dialog's
 * expected code. A passing value opens a SecretDialog whose success callback closes both dialogs,
 * and a failing one shows a toast and empties the field.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.text.TextUtils;
import android.view.View;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

/**
 * 输演讲码之后的处理，判断输入的演讲码是否正确，正确则弹出密码对话框
 */
class VerifyClickListener implements View.OnClickListener {
    final CodeVerifyDialog dialog;

    VerifyClickListener(CodeVerifyDialog codeVerifyDialog) {
        this.dialog = codeVerifyDialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the dialog's confirm button are ignored.
        if (v == dialog.confirmButton) {
            String code = dialog.codeInput.getText().toString();
            if (!TextUtils.isEmpty(code) && SecretCode.verifyCode(code, dialog.expectedCode)) {
                // 如果通过验证，则弹出密码对话框
                final SecretDialog confirmDialog = new SecretDialog(
                        dialog.appContext, SecretDialog.MODE_SETUP);
                confirmDialog.setInputListener(new VerifySuccessCallback(this, confirmDialog));
                confirmDialog.show();
            } else {
                // 如果输入的演讲码有错误则提示并清空输入框
                QBToast.show(
                        dialog.appContext, MttResources.getString(2131427604),
                        0);
                dialog.codeInput.setText("");
            }
        }
    }
    
}
