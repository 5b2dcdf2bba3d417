/*
 * Declares the callback that receives a path picked from the properties dialog.
 */
package com.zalrovia.openmaster.base.ui;

/** Opens a path that the user picked (the path line of the properties dialog). */
public interface SdCardPathCallback {
	void onPathSelected(String path);
}
