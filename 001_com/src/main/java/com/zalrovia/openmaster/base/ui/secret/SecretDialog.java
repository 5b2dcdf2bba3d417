/*
 * Full-screen dialog that hosts the code keypad in one of two modes: MODE_SETUP inflates the setup
 * layout with a PasswordSetupController, and MODE_SIGN_IN inflates the sign-in layout with a
 * SignInController. The one-argument constructor picks the mode from whether a password hash is
 * stored, while the two-argument one uses the caller's mode. setupContent wires the controller,
 * keypad and header close action into the inflated view; setInputListener then reaches the
 * controller through that view. When parentPage is set, it handles back presses and header clicks
 * instead of plain dismissal.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.FullScreenDialog;

public class SecretDialog extends FullScreenDialog {
	public static byte MODE_SETUP = 0x0;
	public static byte MODE_SIGN_IN = 0x1;

	private byte mode;
	private Context context;
	private SecretPageController controller;
	private SecretPageInputView pageView;
	FunctionPageBase parentPage;
	
	@SuppressWarnings("deprecation")
	public SecretDialog(Context paramContext) {
		super(paramContext);
		
		mode = MODE_SIGN_IN;
		context = paramContext;
    detectMode();
    setupContent();
	}

	@SuppressWarnings("deprecation")
	public SecretDialog(Context paramContext, byte paramByte) {
		super(paramContext);
		
		mode = MODE_SIGN_IN;
    context = paramContext;
    // The given mode replaces the default, and detectMode is not run, so the stored hash is not
    // consulted.
    mode = paramByte;
    setupContent();
	}

	// No stored code yet means the user has to set one up first.
	private void detectMode() {
		if (TextUtils.isEmpty(((AppPreferences) AppComponents.getPrimaryStore(getContext())).getPasswordMd5()))
			mode = MODE_SETUP;
		else
			mode = MODE_SIGN_IN;
	}

	private void setupContent() {
		if (mode == MODE_SETUP) {
			this.pageView = ((SecretPageInputView) LayoutInflater.from(getContext()).inflate(R.layout.secret_page_setup_layout, null));
			this.controller = new PasswordSetupController(this.pageView);
		} else if (mode == MODE_SIGN_IN) {
			this.pageView = ((SecretPageSignInView) LayoutInflater.from(getContext()).inflate(R.layout.secret_page_signin_layout, null));
			this.controller = new SignInController(this.pageView);
		}
		
		// SignInController later reads this activity back through the view as the context for its
		// forgot-code dialog.
		if (context instanceof Activity)
			this.pageView.setActivity((Activity) context);

		// The controller is installed first so the panel's delete button reaches it; the keypad is
		// then given the same controller for digits.
		this.pageView.setSecretPageController(this.controller);
		this.pageView.setOnNumberInputListener(this.controller);
		this.pageView.setOnExternalClickListener(new SecretDialogCloseListener(this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Translucent status bar: pad the content with a status-bar-sized view.
        ViewGroup localViewGroup = new LinearLayout(context);
  			((LinearLayout) localViewGroup).setOrientation(LinearLayout.VERTICAL);
  			// -1 is MATCH_PARENT, so the wrapper fills the dialog, with the status-bar strip first
  			// and the page below it.
  			localViewGroup.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

  			View localView = new View(context);
  			localView.setBackgroundColor(MttResources.getColor(R.color.statusbar_bg));
  			localViewGroup.addView(localView, new ViewGroup.LayoutParams(-1, MttResources.getDimensionPixelOffset(R.dimen.statusbar_height)));

  			localViewGroup.addView(this.pageView);
  			setContentView(localViewGroup);
  			// With this flag the window draws under the status bar, and the coloured strip added
  			// above covers that area.
  			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			setContentView(this.pageView);
		}
	}
	
	public void setParentPage(FunctionPageBase page) {
		parentPage = page;
	}

	public void setInputListener(SecretInputListener listener) {
		if (this.pageView != null)
			this.pageView.setInputListener(listener);
	}

	/**
	 * Once parentPage is null, header clicks on this dialog fall back to a plain dismiss.
	 */
	public void dismiss() {
		super.dismiss();
		context = null;
		parentPage = null;
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back is consumed only when parentPage reports it handled the press; otherwise default
		// dialog handling applies.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (parentPage != null) && parentPage.onBackPressed(1))
			return true;

		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
