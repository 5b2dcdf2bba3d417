/*
 * Document list page hosted in a DocPageManager window. onPageCreated stores that window, and
 * createContentView later takes the page parameters and toolbar from it. It then builds the filter
 * adapter and FileFilterListView and wires the edit helper into the adapter. A back press closes
 * the filter before the default handling runs, and restoring the toolbar also refreshes the reader
 * manager.
 */
package com.zalrovia.openmaster.base.ui.filecategory.doc;

import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListView;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterDocTabHostAdapter;

public class DocListPage extends EditablePageBase
{

	private FileFilterListView filterCallback;
	FileFilterDocTabHostAdapter filterAdapter;
	DocPageManager pageManager;

	public DocListPage()
	{
		super();
	}
	
	private void initPage(FilePageParam param)
	{		
		filterAdapter = new DocFilterAdapter(this, context, param);
		// The edit adapter is set only when the filter adapter already has a current adapter.
		if (filterAdapter.getCurrentAdapter() != null)
			setEditAdapter(filterAdapter.getCurrentAdapter());
		filterCallback = new FileFilterListView(context, filterAdapter, param);
		filterAdapter.setPagerAdapter(editHelper);
		filterAdapter.setToolBar(pageManager.getToolBar());

	}

	@Override
	public void onPageCreated()
	{
		super.onPageCreated();
		pageManager = (DocPageManager)window;
		
	}

	@Override
	public boolean onBackPressed(int n)
	{
		// This relies on createContentView having built filterCallback.
		filterCallback.dismissFilter();
		return super.onBackPressed(n);
	}

	@Override
	protected boolean shouldNotifyEarly() {
		return super.shouldNotifyEarly();
	}

	@Override
	public void restoreToolbarAdapter()
	{
		super.restoreToolbarAdapter();
		AppComponents.getReaderManager(context.getApplicationContext()).refresh();
	}

	@Override
	public void onPageHidden() {
		super.onPageHidden();
	}

	@Override
	protected View createContentView()
	{
		initPage(pageManager.getFilePageParam());
		return filterCallback;
	}
}
