/*
 * Runs after each full entry during setup. On the first pass it keeps the entry in previousInput
 * and asks for the code again. On the second pass it stores the MD5 of the entry if both entries
 * match, and starts over if they do not.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.tencent.common.utils.Md5Utils;

import java.util.ArrayList;

class PasswordSetupTask implements Runnable {
  final PasswordSetupController owner;

  PasswordSetupTask(PasswordSetupController paramPasswordSetupController) {
    this.owner = paramPasswordSetupController;
  }

  public void run() {
    if (this.owner.attemptCount >= 2) {
      // Second entry: both entries must match before the code is stored.
      if (this.owner.inputHistory.toString().equals(this.owner.previousInput.toString())) {
      	// Entries are compared and hashed as List.toString text, e.g. digits 1, 2, 3, 4 give "[1,
      	// 2, 3, 4]".
      	String password = this.owner.inputHistory.toString();
        ((AppPreferences) AppComponents.getPrimaryStore(this.owner.getViewContext())).setPasswordMd5(Md5Utils.getMD5(password));
        if (this.owner.inputListener != null)
          this.owner.inputListener.onSecretVerified();

        if (AppComponents.getSecondaryStore(owner.getViewContext()).checkFlag(16)) {
          this.owner.showConfirmDialog();
          AppComponents.getSecondaryStore(owner.getViewContext()).updateFlag(16);
        }
      } else {
        this.owner.reset();
        this.owner.view.setSecretTitle(R.string.pwd_conflict);
        this.owner.view.setDeleteViewVisib(View.INVISIBLE);
        // reset has already cleared previousInput, so zeroing the count makes the next full entry
        // a new first entry.
        this.owner.attemptCount = 0;
      }
    } else {
      // The copy is taken before reset, which empties inputHistory, and added back after it,
      // because reset also clears previousInput.
      ArrayList localArrayList = new ArrayList(this.owner.inputHistory);
      this.owner.reset();
      this.owner.view.setSecretTitle(R.string.reinput_secret_code);
      this.owner.view.setDeleteViewVisib(View.INVISIBLE);
      this.owner.previousInput.addAll(localArrayList);
    }
  }
}
