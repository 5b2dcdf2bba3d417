/*
 * Recent-documents page that lists files through a FileListAdapter shown in a FileListPage.
 * onPageCreated makes the page parameters. createContentView then builds the list from them and
 * ties it to the edit helper and the DocPageManager toolbar. Hiding the page refreshes the list.
 */
package com.zalrovia.openmaster.base.ui.filecategory.doc;

import android.os.Bundle;
import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListPage;

public class RecentDocListPage extends EditablePageBase
{
	private FileListPage listPage;
	private FileListAdapter fileAdapter;
	private FilePageParam pageParam;

	public RecentDocListPage()
	{
		super();
	}

	@Override
	public void onPageCreated()
	{
		super.onPageCreated();
		// This must run before createContentView, which passes pageParam to both the adapter and
		// the list.
		pageParam = FilePageFactory.createSdcardPage();
	}

	@Override
	public void restoreToolbarAdapter()
	{
		super.restoreToolbarAdapter();
	}

	@Override
	public void onPageHidden()
	{
		super.onPageHidden();
		// This assumes createContentView has run, since listPage is set only there.
		listPage.refresh2();
	}

	@Override
	protected View createContentView()
	{
		fileAdapter = new FileListAdapter(context, pageParam);
		listPage = new FileListPage(context, fileAdapter, pageParam);

		listPage.setLongClickEnabled(true);
		fileAdapter.loadData();
		setEditAdapter(fileAdapter);
		fileAdapter.setPagerAdapter((com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener) this.editHelper);
		fileAdapter.setToolBar(((DocPageManager) window).getToolBar());

		return listPage;
	}
}
