/*
 * Builds a vertical root view: the title bar, a page container that takes all remaining height,
 * and a toolbar container that stays gone until a toolbar is set. Pages live in an ArrayList used
 * as a stack, and the last element is the current page. attachPage swaps that page's view into the
 * container and calls onAttach. showPage pushes, goBack pops or closes the activity on the last
 * page, and setInitialPage replaces the whole stack. Title changes go through setTitleParam, which
 * keeps the config and rebuilds the bar.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.tencent.common.resources.MttResources;

import java.util.ArrayList;

/**
 * A window that FunctionActivity hosts: a title bar, a stack of pages and an optional toolbar at
 * the bottom. Subclasses build their first page in onPageCreated.
 */
public class FunctionWindowBase implements FunctionWindowHost {

	public Activity activity;
	protected int windowType;
	protected FunctionWindow config;

	private Bundle bundle = new Bundle();
	private LinearLayout rootView;
	private FunctionItemView titleBar;
	private FrameLayout pageContainer;
	private FrameLayout toolBarContainer;
	private ArrayList<FunctionPageBase> pages = new ArrayList<FunctionPageBase>();

	public FunctionWindowBase(Context context, int windowType) {
		// The context must be an Activity; any other context fails this cast.
		this.activity = (Activity) context;
		this.windowType = windowType;

		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setBackgroundColor(MttResources.getColor(R.color.function_window_bg_color));
		titleBar = new FunctionItemView(context);
		rootView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				MttResources.getDimensionPixelOffset(2131361972)));
		pageContainer = new FrameLayout(context);
		// Height 0 with weight 1 makes the pages fill the space between the title bar and the
		// toolbar.
		rootView.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		toolBarContainer = new FrameLayout(context);
		toolBarContainer.setVisibility(View.GONE);
		rootView.addView(toolBarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The extras the window was opened with. */
	void setBundle(Bundle bundle) {
		// A null bundle keeps the empty one made at construction, so getBundle never returns null.
		if (bundle != null) {
			this.bundle = bundle;
		}
	}

	public Bundle getBundle() {
		return bundle;
	}

	public Context getContext() {
		return activity;
	}

	public View getView() {
		return rootView;
	}

	public FunctionItemView getTitleBar() {
		return titleBar;
	}

	/** Called once after the window is made and has its bundle. */
	public void onPageCreated() {
	}

	/** The hosting activity resumed. */
	public void onStart() {
	}

	/** The hosting activity paused. */
	public void onStop() {
	}

	public void onDestroy() {
		// Hides pages from top to bottom, so the current page is told first; the list itself is
		// left as it is.
		for (int i = pages.size() - 1; i >= 0; i--) {
			pages.get(i).onPageHidden();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The window's size changed (a rotation); every page is told. */
	public void onLayoutChanged(int width, int height) {
		for (FunctionPageBase page : pages) {
			page.onPlayIndexChanged(width, height);
		}
	}

	/** A page of the window entered or left edit mode. */
	public void onEditModeChanged(boolean editMode) {
	}

	/** Back goes to the current page; returns true when the press was handled. */
	public boolean onBackPressed(int reason) {
		FunctionPageBase page = getCurrentFunctionPage();
		if (page != null) {
			return page.onBackPressed(reason);
		}
		return false;
	}

	/** Leaves the current page for the one below it; on the first page the window closes. */
	public void goBack() {
		// With more than one page, the top page is popped and the new top attached; with one page
		// or none, the activity closes.
		if (pages.size() > 1) {
			FunctionPageBase top = pages.remove(pages.size() - 1);
			top.onPageHidden();
			// Clearing the cached view means a later showPage of the same object builds its
			// content again.
			top.contentView = null;
			attachPage(pages.get(pages.size() - 1));
		} else {
			PageLauncher.closeActivity(activity);
		}
	}

	public FunctionPageBase createPage(Class pageClass) {
		try {
			// Needs an accessible no-argument constructor; any reflection failure is rethrown as
			// an unchecked RuntimeException.
			FunctionPageBase page = (FunctionPageBase) pageClass.newInstance();
			page.window = this;
			page.context = activity;
			// window and context are set before onPageCreated, so the hook can use them.
			page.onPageCreated();
			return page;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Makes page the only page of the window. */
	public void setInitialPage(FunctionPageBase page) {
		// Every page already on the stack is hidden first, top to bottom, and then dropped.
		for (int i = pages.size() - 1; i >= 0; i--) {
			pages.get(i).onPageHidden();
		}
		pages.clear();
		pages.add(page);
		attachPage(page);
	}

	/** Puts page on top of the current one. */
	public void showPage(FunctionPageBase page) {
		FunctionPageBase current = getCurrentFunctionPage();
		if (current != null) {
			// The covered page stays on the stack with its view kept, so goBack can reattach it
			// without rebuilding it.
			current.onPageHidden();
		}
		pages.add(page);
		attachPage(page);
	}

	private void attachPage(FunctionPageBase page) {
		// Only one page view is in the container at a time.
		pageContainer.removeAllViews();
		View content = page.getContentView();
		if (content != null) {
			// A view still parented elsewhere is detached first, since addView rejects a view that
			// has a parent.
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			pageContainer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// onAttach runs after the view is in place, so pages can use their views and set the title
		// there.
		page.onAttach();
	}

	public int getCurrentPageIndex() {
		// -1 when the stack is empty.
		return pages.size() - 1;
	}

	public FunctionPageBase getCurrentFunctionPage() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	/** After going back: the current page takes the toolbar again. */
	public void refresh() {
		FunctionPageBase page = getCurrentFunctionPage();
		if (page != null) {
			page.restoreToolbarAdapter();
		}
	}

	public FunctionWindow getCurrentTitleParam() {
		return titleBar.getCurrentTitleParam();
	}

	public void setTitleParam(FunctionWindow config) {
		this.config = config;
		titleBar.openWindow(config);
	}

	@Override
	public void showWindow(FunctionWindow config) {
		setTitleParam(config);
	}

	/** Puts toolBar at the bottom of the window, in place of the one before; null removes it. */
	public void setToolBar(View toolBar) {
		toolBarContainer.removeAllViews();
		if (toolBar != null) {
			if (toolBar.getParent() instanceof ViewGroup) {
				((ViewGroup) toolBar.getParent()).removeView(toolBar);
			}
			ViewGroup.LayoutParams lp = toolBar.getLayoutParams();
			// Keeps the toolbar's own height when it has layout params; the width always matches
			// the window.
			int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
			toolBarContainer.addView(toolBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		toolBarContainer.setVisibility(toolBar != null ? View.VISIBLE : View.GONE);
	}

	public void setToolBarVisible(boolean visible) {
		// Showing takes effect only if a toolbar was set; an empty container stays gone.
		toolBarContainer.setVisibility(visible && toolBarContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
