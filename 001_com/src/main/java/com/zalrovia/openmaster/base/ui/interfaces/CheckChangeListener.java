/*
 * Three required methods; the visibility, pause and resume hooks have default bodies that do
 * nothing unless overridden.
 */
package com.zalrovia.openmaster.base.ui.interfaces;

import android.content.Context;

/** The adapter behind a page view of the main page or of a window. */
public interface CheckChangeListener {
	void onDataChanged(byte event);

	Context getHostContext();

	/** Loads (or shows the cached) data; true when data is there. */
	boolean loadData();

	default void onPageVisible(boolean visible) {
	}

	default void onPause() {
	}

	default void onResume() {
	}
}
