/*
 * Listener handed to the secret dialog: once the input is verified, it asks the list page to
 * restore the saved orientation and close the dialog.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import com.zalrovia.openmaster.base.ui.secret.SecretInputListener;

class SecretDialogDismisser implements SecretInputListener {
    final SecretListPage page;

    SecretDialogDismisser(SecretListPage page) {
        this.page = page;
    }
    @Override
    public void onSecretVerified() {
        page.dismissSecretDialog();
    }
}
