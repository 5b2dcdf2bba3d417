/*
 * Shows the sticky group header for the list's first visible row, using the adapter's header
 * height.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

class ScrollToPositionTask implements Runnable {

	final AppListAdapter adapter;

	ScrollToPositionTask(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.groupTitleView.showGroupHeader(
				adapter.listView.getFirstVisiblePosition(), AppListAdapter.HEADER_HEIGHT);
	}
	
}
