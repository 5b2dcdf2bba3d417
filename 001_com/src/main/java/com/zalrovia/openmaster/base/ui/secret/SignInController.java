/*
 * Controller for entering an existing code: when the entry fills every dot, it posts
 * SignInVerifyTask to check it against the stored hash. As the forget button's click listener, it
 * opens a three-button dialog whose message includes the value from SecretCode.getSecretCode;
 * ForgetDialogClickListener handles that dialog's buttons.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.ThreeButtonDialogBuilder;

import java.util.List;

public class SignInController extends SecretPageController implements View.OnClickListener {
  public SignInController(SecretPageInputView paramSecretPageInputView) {
    super(paramSecretPageInputView);
    paramSecretPageInputView.setPageTitle(paramSecretPageInputView.getContext().getString(R.string.enter_secret_code));
  }

  private void showForgetDialog(Context context) {
  	// The view's activity is passed in and is null if none was set, in which case the view's
  	// context builds the dialog.
  	if (context == null) context = getViewContext();

  	ThreeButtonDialogBuilder dlgBuilder = new ThreeButtonDialogBuilder(context);
  	dlgBuilder.setCancelButton(MttResources.getString(R.string.dialog_cancel));
  	String secretCode = SecretCode.getSecretCode(getViewContext());
  	dlgBuilder.setMessage(MttResources.getString(R.string.qr_code_reminder, new String[]{secretCode}));
  	dlgBuilder.setThirdButton(MttResources.getString(R.string.dialog_third_item));
  	dlgBuilder.setSecondButton(MttResources.getString(R.string.dialog_second_item));
  	
  	MessageDialog dlg = dlgBuilder.create();
  	dlg.setButtonClickListener(new ForgetDialogClickListener(this, context, secretCode, dlg));
  	dlg.show();
  }

  private void scheduleSignInCheck() {
  	handler.post(new SignInVerifyTask(this));
  }

  protected void updateInputHistory(int index, int value, List historyList, boolean isAdd) {
  	super.updateInputHistory(index, value, historyList, isAdd);
  	// Deletes shrink the history, so only a digit that completes the entry posts a check.
  	if (inputHistory.size() >= view.getSecretSize())
  		scheduleSignInCheck();
  }

  public void onClick(View view) {
  	if ((view.getId() == R.id.btn_forget) && (this.view != null))
  		showForgetDialog(this.view.getActivity());
  }
}
