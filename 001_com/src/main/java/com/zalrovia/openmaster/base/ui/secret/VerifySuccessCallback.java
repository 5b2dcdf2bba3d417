/*
 * Success callback for the SecretDialog that opens after a passing code: it closes that dialog,
 * shows a toast, and then closes the CodeVerifyDialog, reached through the click listener.
 */
package com.zalrovia.openmaster.base.ui.secret;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

class VerifySuccessCallback implements SecretInputListener {

    private final VerifyClickListener clickListener;
    private final SecretDialog confirmDialog;
    
    VerifySuccessCallback(VerifyClickListener verifyClickListener, SecretDialog dialog) {
        this.clickListener = verifyClickListener;
        this.confirmDialog = dialog;
    }

    @Override
    public void onSecretVerified() {
        confirmDialog.dismiss();
        QBToast.show(
                clickListener.dialog.appContext, MttResources.getString(2131427613),
                0);
        // This comes last because dismiss clears appContext, which the toast above needs.
        clickListener.dialog.dismiss();
    }

}
