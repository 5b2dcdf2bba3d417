/*
 * Holds one process-wide context, taking the application context when there is one so the static
 * field does not keep an activity alive.
 */
package com.tencent.mtt.browser.core.state;

import android.content.Context;

/** Process-wide state of the app: the application context, set when the main activity starts. */
public class BrowserState {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
