/*
 * Click listener that closes the presenter's current dialog; showFileErrorDialog attaches it to
 * the OK button.
 */
package com.tencent.mtt.external.reader.music;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
  final MusicPlayerPresenter mPresenter;

  DialogDismissListener(MusicPlayerPresenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void onClick(View v) {
    mPresenter.dismissDialog();
  }
}
