/*
 * Builds the installed-app list page. createContentView wires an item-click adapter, a
 * sticky-header list view and a controller, all fed the window's FilePageParam, and then fills the
 * list from the cache. onAttach restores the title and tells the adapter that the page shows.
 * release lets the window free the controller and the adapter's listener.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.StickyHeaderListView;

/**
 * The list of installed apps with sticky letter headers and the letter side bar.
 */
public class AppListPage extends FunctionPageBase {
	AppListController pageController;
	AppListAdapter adapter;
	StickyHeaderListView listView;

	@Override
	protected View createContentView() {
		FilePageParam param = ((FileCategoryPage) window).getFilePageParam();
		adapter = new AppListItemClickAdapter(this, context, param);
		listView = new StickyHeaderListView(context, adapter, param);
		adapter.attachGroupTitle(listView);
		// shows the letter side bar
		listView.createEmptyView();
		pageController = new AppListController(this, (AppCategoryPage) window);
		adapter.refreshFromCache();
		return listView;
	}

	@Override
	public void onAttach() {
		super.onAttach();
		// back from a detail page: the window title names the list again
		setTitle(((FileCategoryPage) window).getFilePageParam().title);
		if (adapter != null) {
			adapter.onPageShow();
		}
	}

	void release() {
		// Both fields stay null until createContentView has run, so release also works on a page
		// that was never shown.
		if (pageController != null) {
			pageController.release();
		}
		if (adapter != null) {
			adapter.unregisterListener();
		}
	}
}
