/*
 * Favorites page that shows a FavFileListView inside a FileListPage and takes its page parameters
 * and toolbar from the FileCategoryPage window. While the page is shown it listens to FavManager
 * and starts a watcher pass; hiding the page stops the listening. List data is cached under one
 * key, restored early when possible and saved after each load.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListPage;

public class FavListPage extends EditablePageBase implements FavChangeListener
{

	private FileListPage listPage;
	private FavFileListView favView;
	private FileCategoryPage categoryPage;

	private void initPage(FilePageParam param)
	{
		favView = new FavFileListView(context, param);
		listPage = new FileListPage(context, favView, param);
		listPage.setLongClickEnabled(true);
		// This key must match the one used in onDataLoaded, or the saved cache is never restored.
		listPage.setCacheDataKey("cache_data_key_fav");
		
		setEditAdapter(favView);
		favView.setPagerAdapter((com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener) this.editHelper);
		favView.setToolBar(categoryPage.getToolBar());

	}

	public FavListPage()
	{
		super();		
	}

	@Override
	public void onPageCreated()
	{
		categoryPage = (FileCategoryPage)window;
	}

	@Override
	public boolean onBackPressed(int n)
	{
		listPage.refresh2();
		return super.onBackPressed(n);
	}

	@Override
	protected void onDataLoaded(){
		favView.saveCache("cache_data_key_fav", this);
	}

	@Override
	protected boolean shouldNotifyEarly()
	{
		// This returns false before createContentView has run or when the cache cannot be
		// restored.
		return listPage != null && listPage.restoreFromCache(this);
	}

	@Override
	public void restoreToolbarAdapter()
	{
		super.restoreToolbarAdapter();
		AppComponents.getFavoriteManager(context).addListener(
				this);
		AppComponents.getFavoriteManager(context)
				.startWatching();
	}

	@Override
	public void onPageHidden()
	{
		super.onPageHidden();
		AppComponents.getFavoriteManager(context)
				.removeListener(this);
	}

	@Override
	protected View createContentView()
	{
		initPage(categoryPage.getFilePageParam());
		
		return listPage;
	}

	@Override
	public void onFavoritesChanged()
	{
		// favView is null until createContentView runs, so changes that arrive earlier are
		// ignored.
		if(favView!=null)
			favView.onDataChanged((byte)4);
	}

}
