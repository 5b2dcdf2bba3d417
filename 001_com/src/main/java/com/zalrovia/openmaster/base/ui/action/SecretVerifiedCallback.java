/*
 * Continues the move into the private space once the password dialog reports verification: the
 * dialog closes first, and then the checked files are moved.
 */
package com.zalrovia.openmaster.base.ui.action;

import com.zalrovia.openmaster.base.ui.secret.SecretDialog;
import com.zalrovia.openmaster.base.ui.secret.SecretInputListener;

class SecretVerifiedCallback implements SecretInputListener {
    final FileMenuHandler owner;
    final SecretDialog dialog;

    SecretVerifiedCallback(FileMenuHandler owner, SecretDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSecretVerified() {
        dialog.dismiss();
        owner.moveFilesToSecret();
    }
}
