/*
 * Handles the buttons of the dialog built by SecretPageController.showConfirmDialog. Every click
 * closes the dialog. A click on the button whose id is -1 first opens a document file page, using
 * the controller's view context.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

import com.zalrovia.openmaster.base.ui.PageLauncher;

import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;

class DialogClickListener implements View.OnClickListener {
  final SecretPageController controller;
  final MessageDialog dialog;

  DialogClickListener(SecretPageController controller, MessageDialog dialog) {
    this.controller = controller;
    this.dialog = dialog;
  }

  public void onClick(View view) {
    if (view.getId() == -1)
      PageLauncher.launchFilePage(controller.getViewContext(), FilePageFactory.createDocPage(), 4019);

    this.dialog.dismiss();
  }
}
