/*
 * Base keypad controller that counts entered digits, keeps them in inputHistory, fills or clears
 * the matching dots and toggles the delete button. Subclasses override updateInputHistory to post
 * a check through handler once the history reaches the view's dot count. After a successful check,
 * showConfirmDialog offers a follow-up dialog whose buttons DialogClickListener handles.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SecretPageController implements NumberInputListener {
  /**
   * Digits entered so far, from 0 up to the dot count; it is also the index of the next dot to
   * fill.
   */
  private int inputCount = 0;
  protected List inputHistory = new ArrayList();
  /**
   * Bound to the constructing thread's looper, so posted checks run later on that thread, after
   * the current key handling returns.
   */
  protected Handler handler = new Handler();
  protected SecretInputListener inputListener = null;
  protected SecretPageInputView view;

  public SecretPageController(SecretPageInputView paramSecretPageInputView) {
    this.view = paramSecretPageInputView;
  }

  public void onDelete() {
    // Decrementing first makes inputCount the index of the last entered digit, and that dot is
    // cleared and that entry removed.
    if (this.inputCount > 0) {
      this.inputCount -= 1;
      this.view.setDotState(this.inputCount, false);
      updateInputHistory(this.inputCount, -1, this.inputHistory, false);
      if (this.inputCount == 0)
        this.view.setDeleteViewVisib(View.INVISIBLE);
    }
  }

  public void onNumberInput(int paramInt) {
    // Keys are ignored once every dot is filled. With 4 dots and 3 digits entered, the fourth
    // fills dot 3, brings the history to 4, which triggers a subclass check, and sets inputCount
    // to 4.
    if (this.inputCount < this.view.getSecretSize()) {
      this.view.setDotState(this.inputCount, true);
      updateInputHistory(this.inputCount, paramInt, this.inputHistory, true);
      this.inputCount += 1;
      this.view.setDeleteViewVisib(View.VISIBLE);
    }
  }

  protected void updateInputHistory(int index, int value, List historyList, boolean isAdd) {
    if (isAdd)
      historyList.add(value);
    else if (historyList.size() > 0)
      historyList.remove(index);
  }

  public void setInputListener(SecretInputListener listener) {
    this.inputListener = listener;
  }

  protected Context getViewContext() {
    return this.view.getContext();
  }

  protected void reset() {
    this.inputCount = 0;
    this.inputHistory.clear();
    this.view.clearInput(0);
  }

  @SuppressWarnings("deprecation")
  protected void showConfirmDialog() {
    DialogBuilder dlgBuilder = new DialogBuilder(getViewContext());
    DialogButtonStyle dlgType = DialogButtonStyle.BLUE;
    dlgBuilder.setPositiveButton(MttResources.getString(R.string.recent_notice));
    dlgBuilder.setPositiveButtonStyle(dlgType);
    dlgBuilder.setNegativeButton(MttResources.getString(R.string.dialog_cancel));
    dlgBuilder.setTitle(MttResources.getString(R.string.dialog_ok));
    MessageDialog dlg = dlgBuilder.create();
    dlg.setButtonClickListener(new DialogClickListener(this, dlg));
    dlg.show();
  }
}
