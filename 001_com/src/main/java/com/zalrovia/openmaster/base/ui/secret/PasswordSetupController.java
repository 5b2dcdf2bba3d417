/*
 * Controller for choosing a new code. Each time the entry fills every dot, it counts an attempt
 * and posts PasswordSetupTask, which compares the first and second entries. previousInput holds
 * the first entry between the two passes.
 */
package com.zalrovia.openmaster.base.ui.secret;

import com.zalrovia.openmaster.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordSetupController extends SecretPageController {
  int attemptCount;
  List previousInput;

  public PasswordSetupController(SecretPageInputView paramSecretPageInputView) {
    super(paramSecretPageInputView);
    this.previousInput = new ArrayList();
    this.attemptCount = 0;
    paramSecretPageInputView.setPageTitle(paramSecretPageInputView.getContext().getString(R.string.setup_secret_code));
  }

  private void schedulePasswordCheck() {
    this.handler.post(new PasswordSetupTask(this));
  }

  /**
   * Also drops the saved first entry, so any reset here restarts the two-step setup.
   */
  protected void reset() {
    super.reset();
    this.previousInput.clear();
  }

  protected void updateInputHistory(int index, int value, List historyList, boolean isAdd) {
    super.updateInputHistory(index, value, historyList, isAdd);
    if (this.inputHistory.size() >= this.view.getSecretSize()) {
      this.attemptCount += 1;
      schedulePasswordCheck();
    }
  }
}
