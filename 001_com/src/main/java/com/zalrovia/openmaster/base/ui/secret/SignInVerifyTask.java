/*
 * Checks a completed sign-in entry: the MD5 of the history's text, such as "[1, 2, 3, 4]", is
 * compared with the stored hash.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.tencent.common.utils.Md5Utils;

class SignInVerifyTask implements Runnable {
	final SignInController owner;

	SignInVerifyTask(SignInController controller) {
		owner = controller;
	}

	public void run() {
		String code = owner.inputHistory.toString();
		String key = ((AppPreferences) AppComponents.getPrimaryStore(owner.getViewContext())).getPasswordMd5();
		if (Md5Utils.getMD5(code).equals(key)) {
			if (owner.inputListener != null)
				owner.inputListener.onSecretVerified();
		
			// The follow-up dialog is shown only while checkFlag(16) holds, and updateFlag(16) is
			// called right after showing it.
			if (AppComponents.getSecondaryStore(owner.getViewContext()).checkFlag(16)) {
			  owner.showConfirmDialog();
			  AppComponents.getSecondaryStore(owner.getViewContext()).updateFlag(16);
			}
		} else {
			// A wrong code clears the dots and the history, so the next attempt starts from empty.
			owner.reset();
			owner.view.setSecretTitle(R.string.pwd_error);
			owner.view.setDeleteViewVisib(View.INVISIBLE);
			owner.view.playErrorAnimation();
		}
	}
}
