/*
 * Implemented by FunctionWindowBase, which puts the given config on its title bar.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

/** Shows a title-bar config for the pages it hosts. */
public interface FunctionWindowHost {
	void showWindow(FunctionWindow config);
}
