/*
 * Activity shell for a FunctionWindowBase. A static WindowFactory, set through
 * setFuncWindowAdapter before any launch, builds the window from the intent's window id and
 * extras. onCreate gives the window its bundle, calls onPageCreated and shows its root view.
 * Lifecycle, back, key, result and configuration events are then forwarded to the window. Without
 * a factory, or when the factory returns no window, the activity finishes at once.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.tencent.common.resources.MttResources;

/**
 * Hosts one window, made by the window factory from the intent's "windowId"; the intent extras
 * are the window's bundle (normalPageParams, thirdCallMode, sdCardMode, srcfiles ...).
 */
public class FunctionActivity extends Activity {

	/**
	 * Static, so one factory serves every instance of this activity and of its subclasses for the
	 * life of the process.
	 */
	private static WindowFactory windowFactory;

	private FunctionWindowBase window;

	public static void setFuncWindowAdapter(WindowFactory factory) {
		windowFactory = factory;
	}

	public static Class getMainActivityClass() {
		return windowFactory != null ? windowFactory.getHomeActivityClass() : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// A launch without extras gets an empty bundle, so the window id falls back to -1.
		if (extras == null) {
			extras = new Bundle();
		}
		if (windowFactory != null) {
			window = windowFactory.createFunctionWindow(this, extras.getInt("windowId", -1), extras);
		}
		if (window == null) {
			finish();
			return;
		}
		window.setBundle(extras);
		window.onPageCreated();
		setContentView(window.getView());
		StatusBarHelper.getInstance().setStatusBarColor(this, MttResources.getColor(R.color.action_bar_bg), 255);
		// windowFactory is non-null here, since a null factory leaves window null and returns
		// above.
		windowFactory.overridePageTransition(this, window);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (window != null) {
			window.onStart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (window != null) {
			window.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (window != null) {
			window.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		// The activity closes through PageLauncher only when there is no window or the window does
		// not consume back.
		if (window == null || !window.onBackPressed(KeyEvent.KEYCODE_BACK)) {
			PageLauncher.closeActivity(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is excluded here so it reaches onBackPressed through the default key handling;
		// other keys go to the current page first.
		if (keyCode != KeyEvent.KEYCODE_BACK && window != null && window.getCurrentFunctionPage() != null
				&& window.getCurrentFunctionPage().onKeyDown(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (window != null) {
			window.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (window != null) {
			window.onLayoutChanged(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
		}
	}
}
