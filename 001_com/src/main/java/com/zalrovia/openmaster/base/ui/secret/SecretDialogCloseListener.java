/*
 * Header click action for SecretDialog: it lets parentPage treat the click as a back press when
 * one is set, and otherwise just dismisses.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

class SecretDialogCloseListener implements View.OnClickListener {
  final SecretDialog dialog;

  SecretDialogCloseListener(SecretDialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View paramView) {
    if (this.dialog.parentPage != null)
      this.dialog.parentPage.onBackPressed(1);
    else
      this.dialog.dismiss();
  }
}
