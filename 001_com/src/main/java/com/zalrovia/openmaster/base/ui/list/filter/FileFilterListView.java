/*
 * Ties a QBTabHost tab bar to a FileFilterTabHostAdapter, which supplies both the pages and the
 * page-change listener. The adapter keeps a reference back to this view, so every
 * notifyDataSetChanged on it calls rebuildTabs here.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHost;

/**
 * Tab bar over the pages of a FileFilterTabHostAdapter. As a Refreshable it loads every page in the
 * background (isRefreshing) and then rebuilds the tabs on the main thread (refresh).
 */
public class FileFilterListView extends QBTabHost implements Refreshable {

	private FileFilterTabHostAdapter tabAdapter;

	public FileFilterListView(Context context, FileFilterTabHostAdapter tabAdapter, FilePageParam param) {
		super(context);
		this.tabAdapter = tabAdapter;
		// Without this link the adapter's notifyDataSetChanged skips rebuildTabs, and the tab
		// labels never follow the filters.
		tabAdapter.hostView = this;
		setTabEnabled(true);
		setTabHeight(MttResources.getDimensionPixelOffset(2131361887));
		setTabAutoSize(true);
		getTab().setBackgroundColor(MttResources.getColor(R.color.filter_tab_host_bg_color));
		setBottomLine(1, MttResources.getColor(R.color.filter_tab_host_seperator_line_color));
		setPageChangeListener(tabAdapter);
		setAdapter(tabAdapter);
	}

	/**
	 * The tab labels are made only by setAdapter, so it is set again when the filters change. The
	 * current tab stays when it still exists.
	 */
	void rebuildTabs() {
		int index = getCurrentPageIndex();
		setAdapter(tabAdapter);
		// Example: with tab 3 of 5 selected, a reload that leaves 3 tabs falls back to tab 0, the
		// "all" tab.
		setCurrentTabIndex(index < tabAdapter.getCount() ? index : 0);
	}

	// The tabs open no popup, so back has nothing of the filter to close.
	public void dismissFilter() {
	}

	@Override
	public void refresh() {
		tabAdapter.onDataLoaded();
	}

	@Override
	public boolean isRefreshing() {
		// Each page reloads its files, and the result is true only when every page's loadData
		// returned true.
		return tabAdapter.loadData();
	}
}
