/*
 * Relays header clicks to the page's externalClickListener. The listener is read at click time, so
 * it may be set after inflation, and clicks do nothing while it is null.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

class ExternalClickForwarder implements View.OnClickListener {
  final SecretPageBaseView owner;

  ExternalClickForwarder(SecretPageBaseView paramSecretPageBaseView) {
    this.owner = paramSecretPageBaseView;
  }

  public void onClick(View paramView) {
    if (this.owner.externalClickListener != null)
      this.owner.externalClickListener.onClick(paramView);
  }
}
