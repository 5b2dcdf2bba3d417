/*
 * Declares the callback for the moment the main page's tabs exist.
 */
package com.zalrovia.openmaster.base.ui;

/** Told once the main page has built its tabs. */
public interface PageListener {
	void onPageReady();
}
