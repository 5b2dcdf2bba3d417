/*
 * Adds click handling to AppListAdapter rows. A click on an app row opens that app's detail
 * through the page's controller, which must be an AppListController. Clicks on group header rows
 * do nothing.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovia.openmaster.appmanager.InstalledAppInfo;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

class AppListItemClickAdapter extends AppListAdapter {

	final AppListPage page;

	AppListItemClickAdapter(AppListPage page, Context context, FilePageParam param) {
		super(context, param);
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		InstalledAppInfo info = (InstalledAppInfo) dataList.get(position);
		if (!info.isGroupHeader) {
			super.onItemClick(parent, view, position, id);
			((AppListController) page.pageController).showAppDetail(info);
		}
	}

}
