/*
 * Sets up the tabbed apk list inside a FileCategoryPage. It builds the tab adapter and the filter
 * list view from the window's page parameters, links the current tab's adapter and the window's
 * tool bar to editing, and closes an open filter before the base back handling runs.
 */
package com.zalrovia.openmaster.base.ui.filecategory.apk;

import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListView;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterApkTabHostAdapter;

/**
 * The apk tabs ("all", then one per install status); a tap hands the apk to the installer.
 */
public class ApkListPage extends EditablePageBase {
	private FileFilterApkTabHostAdapter tabAdapter;
	private FileFilterListView filterList;

	@Override
	protected View createContentView() {
		// The hosting window must be a FileCategoryPage, or this cast throws.
		FileCategoryPage host = (FileCategoryPage) window;
		FilePageParam param = host.getFilePageParam();
		tabAdapter = new FileFilterApkTabHostAdapter(context, param);
		filterList = new FileFilterListView(context, tabAdapter, param);
		// Edit mode begins bound to the adapter of the tab shown at creation.
		setEditAdapter(tabAdapter.getCurrentAdapter());
		// The tab adapter gets editHelper, so it can pass tab changes on to editing.
		tabAdapter.setPagerAdapter(editHelper);
		tabAdapter.setToolBar(host.getToolBar());
		return filterList;
	}

	@Override
	public boolean onBackPressed(int id) {
		// The filter is closed first, and the base class still decides whether this back press was
		// consumed.
		filterList.dismissFilter();
		return super.onBackPressed(id);
	}

	@Override
	public void onPageHidden() {
		super.onPageHidden();
	}
}
