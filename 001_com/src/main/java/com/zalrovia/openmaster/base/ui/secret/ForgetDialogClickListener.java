/*
 * Handles the buttons of the dialog that SignInController.showForgetDialog builds. Id 1050 opens
 * the QR agent from the controller's view context. Id 1051 replaces the dialog with a
 * CodeVerifyDialog that expects the code shown in the message.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.view.View;

import com.zalrovia.openmaster.base.ui.action.FileMenuHandler;

import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;

class ForgetDialogClickListener implements View.OnClickListener {
  final Context context;
  final String code;
  final MessageDialog dialog;
  final SignInController owner;

  ForgetDialogClickListener(SignInController controller, Context context, String code, MessageDialog dialog) {
    this.owner = controller;
    this.context = context;
    this.code = code;
    this.dialog = dialog;
  }

  public void onClick(View view) {
    if (view.getId() == 1050) {
      FileMenuHandler.openQrAgent(this.owner.getViewContext());
    } else if (view.getId() == 1051) {
    	CodeVerifyDialog dialog = new CodeVerifyDialog(context);
    	dialog.setExpectedCode(code);
    	dialog.show();
    	// Only this branch closes the dialog; a 1050 click or any other id leaves it open.
    	this.dialog.dismiss();
    }
  }
}
