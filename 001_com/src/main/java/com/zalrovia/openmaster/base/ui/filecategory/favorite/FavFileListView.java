/*
 * List adapter for favorite files. Its rows come from FavManager.loadAll, and each row is drawn as
 * a small-icon FileInfoItemView with a checkbox. Check changes update the toolbar buttons while
 * the toolbar is in mode 2. A click either launches the item's path or falls back to the base
 * adapter.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.IconStyle;
import com.zalrovia.openmaster.base.ui.list.SectionHeaderView;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;

public class FavFileListView extends FileListAdapter
{
	public FavFileListView(Context context, FilePageParam param)
	{
		super(context, param);
		favManager = AppComponents.getFavoriteManager(this.context);
	}

	/**
	 * Java runs this initializer after super() and before the constructor body, so the manager set
	 * in the constructor is the value that is kept.
	 */
	private FavManager favManager = null;
	

	@Override
	protected ArrayList initLoadState()
	{
		return (ArrayList) favManager.loadAll();
	}

	/**
	 * Rows keep the order loadAll gives them, the newest favourite first.
	 */
	@Override
	public void sortFileList(ArrayList data)
	{
	}

	@Override
	public void onDataChanged(ArrayList arraylist) {

	}

	@Override
	public void onItemChecked(boolean checked, int position) {
		super.onItemChecked(checked, position);
		// In mode 2 the tool buttons stay enabled only while at least one row is checked;
		// unchecking the last row gives a count of 0 and disables them.
		if (toolBar.getMode() == 2) {
			toolBar.setToolButtonBarState(getCheckedCount() > 0);
		}
	}

	@Override
	public void checkAll(boolean checked) {
		super.checkAll(checked);
		if (toolBar.getMode() == 2) {
			toolBar.setToolButtonBarState(getCheckedCount() > 0);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		FSFileInfo fsfileinfo = (FSFileInfo) dataList.get(position);
		FileInfoItemView fileitemview = null;
		// A recycled SectionHeaderView cannot be cast to a row, so a new row is built instead;
		// only new rows get initViews and the check listener.
		if (convertView != null && !(convertView instanceof SectionHeaderView))
		{
			fileitemview = (FileInfoItemView) convertView;
		} else
		{
			fileitemview = new FileInfoItemView(context, IconStyle.ICON_STYLE_SMALL);
			fileitemview.initViews();
			fileitemview.setItemCheckedListener(this);
		}
		// Every property is set again because a reused row still holds the previous row's values.
		fileitemview.setIconStyle(IconStyle.ICON_STYLE_SMALL);
		fileitemview.setData(fsfileinfo);
		fileitemview.setHasArrow(false);
		fileitemview.setHasCheckBox(true);
		fileitemview.setExpanded(false);
		fileitemview.setItemChecked(isChecked(position));
		
		updateMusicState(fileitemview, fsfileinfo);
		configureItemView(fileitemview, fsfileinfo);
		fileitemview.startApkInfoLoad();
		fileitemview.startSizeLoad();
		fileitemview.bindFileInfo(fsfileinfo, scrollListener);
		fileitemview.setPosition(position);
		return fileitemview;
	}
	
	public void onItemClick(AdapterView adapterView, View view, int position, long l)
	{
		FSFileInfo file = (FSFileInfo)dataList.get(position);
		// When d is set and edit mode is off, b is opened with PageLauncher; in every other case
		// the base handler runs.
		if(file.d && !this.isEditMode()){
			PageLauncher.launchPath(context, file.b);
		}else{
			super.onItemClick(adapterView, view, position, l);	
		}
	}
	
}
