/*
 * Window for favorites; it switches the toolbar to mode 2, which FavFileListView checks, before
 * creating and showing FavListPage.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;

public class FavPageManager extends FileCategoryPage
{
	private FavListPage favPage;
	
	public FavPageManager(Context context)
	{
		super(context);
	}
	
	@Override
	public void onPageCreated()
	{
		super.onPageCreated();
		toolBar.setMode((byte) 2);
		favPage = (FavListPage) createPage(FavListPage.class);
		setInitialPage(favPage);
	}
}
