/*
 * Base class for pages in a FunctionWindowBase stack; subclasses supply createContentView and
 * override the hooks they need. The view is built lazily and cached in contentView, which
 * FunctionWindowBase.goBack clears when the page leaves the stack.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.content.Context;
import android.view.View;

/**
 * One page of a window's page stack. The window makes it (createPage), which sets window and
 * context and calls onPageCreated; the content view is made the first time the page shows, and
 * again after the page left the stack, as a page reused with a new param shows that param's files.
 */
public abstract class FunctionPageBase {

	public Context context;
	public FunctionWindowBase window;
	View contentView;

	/** Called once, right after the window made the page, before createContentView. */
	public void onPageCreated() {
	}

	protected abstract View createContentView();

	public View getContentView() {
		// Cached until the window nulls contentView, so createContentView runs once per stay on
		// the stack.
		if (contentView == null) {
			contentView = createContentView();
		}
		return contentView;
	}

	/** The page became the window's current page. */
	public void onAttach() {
	}

	/** The page stopped being the current page (another one covers it, or it left the stack). */
	public void onPageHidden() {
	}

	/** Hands the window's toolbar back to this page after it became current again. */
	public void restoreToolbarAdapter() {
	}

	/** Back leaves this page: the window goes back one page, or closes on its first page. */
	public boolean onBackPressed(int reason) {
		// Always reports back as handled, since goBack either pops the page or closes the
		// activity.
		window.goBack();
		return true;
	}

	/** The window's size changed (a rotation). */
	public void onPlayIndexChanged(int width, int height) {
	}

	public boolean onKeyDown(int keyCode) {
		return false;
	}

	public void setTitle(String title) {
		// Edits the config that the title bar shows in place and reopens it, so the slots and
		// listeners stay as they were.
		FunctionWindow config = window.getCurrentTitleParam();
		config.title = title;
		window.setTitleParam(config);
	}
}
