/*
 * Lazily made singleton; getInstance is synchronized, so concurrent callers share one instance.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of an activity. */
public class StatusBarHelper {

	private static StatusBarHelper instance;

	public static synchronized StatusBarHelper getInstance() {
		if (instance == null) {
			instance = new StatusBarHelper();
		}
		return instance;
	}

	public void setStatusBarColor(Activity activity, int color, int alpha) {
		if (activity == null) {
			return;
		}
		Window window = activity.getWindow();
		// The flag lets the window paint the status bar, which setStatusBarColor needs in order to
		// take effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// The colour's own alpha is replaced by the alpha argument, so 255 gives an opaque bar.
		window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
	}
}
