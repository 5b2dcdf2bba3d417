/*
 * Sign-in version of the keypad view: during inflation it creates its own SignInController and
 * gives it to the panel's forget button.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.util.AttributeSet;

public class SecretPageSignInView extends SecretPageInputView {
  public SecretPageSignInView(Context paramContext) {
    super(paramContext);
  }

  public SecretPageSignInView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public SecretPageSignInView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  protected void initViews() {
    super.initViews();
    // setSecretPageController may later replace this.controller, but the forget button keeps this
    // instance.
    this.controller = new SignInController(this);
    setSecretTitle("");
    this.panelPage.setOnForgetListener((SignInController) this.controller);
  }
}
