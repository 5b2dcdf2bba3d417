/*
 * Registered statically with FunctionActivity, which calls createFunctionWindow in onCreate,
 * finishes on a null window, and then calls overridePageTransition.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.content.Context;
import android.os.Bundle;

/** Makes the window that FunctionActivity hosts for a window id. */
public interface WindowFactory {
	FunctionWindowBase createFunctionWindow(Context context, int windowID, Bundle data);

	Class getHomeActivityClass();

	void overridePageTransition(Context context, FunctionWindowBase functionWindow);
}
