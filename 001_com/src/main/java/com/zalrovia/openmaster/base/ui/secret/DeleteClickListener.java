/*
 * Forwards clicks on the delete button to the owning page's numberInputListener, which
 * SecretPageInputView sets to its controller; with no listener the click is dropped.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
  final SecretInputPageBaseView owner;

  DeleteClickListener(SecretInputPageBaseView paramSecretInputPageBaseView) {
    this.owner = paramSecretInputPageBaseView;
  }

  public void onClick(View paramView) {
    if (this.owner.numberInputListener != null)
      this.owner.numberInputListener.onDelete();
  }
}
