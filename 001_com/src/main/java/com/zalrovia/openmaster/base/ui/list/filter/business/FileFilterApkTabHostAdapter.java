/*
 * Keeps the tab list for the apk page, where each tab is an install status rather than an
 * extension. resetFilters seeds the shared filters list with the all item followed by the
 * apk_view_tab_order array. collectFilters derives the distinct normalized statuses of loaded
 * files. onStatusChanged, reached through ApkListViewAdapter.applyFilter, can add a status later
 * and put the tabs back in the configured order. Each tab selection is reported to analytics.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.utils.FileExtUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class FileFilterApkTabHostAdapter extends FileFilterTabHostAdapter {

	public FileFilterApkTabHostAdapter(Context context, FilePageParam pageParam) {
		super(context, pageParam);
	}

	/**
	 * 创建用于填充ListView的FileFilterListViewAdapter
	 */
	@Override
	protected FileFilterListViewAdapter createFilterAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter) {
		return new ApkListViewAdapter(context, param, tabAdapter);
	}

	/**
	 * 如果有新增的状态, 将其加入到tab中
	 * 
	 * @param status
	 */
	@Override
	public void onStatusChanged(String status) {
		if (TextUtils.isEmpty(status)) {
			return;
		}

		// Normalizing here makes the status compare equal to the keys ApkListViewAdapter produces.
		String formatedStatus = FileExtUtils.normalize(status);
		LogUtils.d("apk-filter", "onApkStatusChanged: status[" + status + "], mFilters: " + filters);
		if (!filters.contains(formatedStatus)) {
			filters.add(formatedStatus);
			// Rebuilds the tabs in the fixed order by starting from the all item plus every
			// configured status and dropping those not in filters. Example: filters [all, X] gains
			// Y and is rebuilt in array order as [all, X, Y]. A status that is absent from the
			// array is dropped here even though it was just added. Tabs are redrawn only when a
			// new status arrives.
			ArrayList<String> al = new ArrayList<String>();
			al.add(allItem);
			al.addAll(Arrays.asList(MttResources.getStringArray(R.array.apk_view_tab_order)));
			Iterator<String> ite = al.iterator();
			while (ite.hasNext()) {
				String s = ite.next();
				if (!filters.contains(s)) {
					ite.remove();
				}
			}

			filters.clear();
			filters.addAll(al);
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected ArrayList collectFilters(ArrayList list) {
		ArrayList<String> extList = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (Object o : list) {
				FSFileInfo fileInfo = (FSFileInfo) o;

				String ext = fileInfo.apkStatus;
				if (ext == null) {
					// Uses the same fallback as ApkListViewAdapter.getFileFilter, so collected
					// tabs and row keys are computed alike.
					ext = AppComponents.getFolderIconScanner(this.context).resolveFilter(fileInfo.b, ext);
				}

				if (TextUtils.isEmpty(ext)) {
					continue;
				}

				String s = FileExtUtils.normalize(ext);
				if (!extList.contains(s)) {
					extList.add(s);
				}
			}
		}
		return extList;
	}

	/**
	 * 这个方法是为了抽象类> onLoadFinished 新建的
	 */
	@Override
	public void onLoadFinished() {
	}

	/**
	 * 这个方法重置Filters
	 */
	@Override
	protected void resetFilters() {
		filters.clear();
		filters.add(allItem);
		filters.addAll(Arrays.asList(MttResources.getStringArray(R.array.apk_view_tab_order)));
	}

	/** The apk tabs are install statuses: they show its words. */
	@Override
	protected String getTabLabel(String filter) {
		return allItem.equals(filter) ? filter : com.tencent.mtt.base.utils.ApkUtils.getStatusWords(filter);
	}

	@Override
	public void release() {
		super.release();
	}

	/**
	 * 每次tab的一切换就记录统计信息
	 */
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);

		if (filters != null && filters.size() >= 0) {
			if (position >= 0 && position < filters.size()) {
				// The position indexes filters directly, so the reported value is the status key,
				// not its label.
				String filterType = (String) filters.get(position);

				// 统计数据
				AnalyticsReporter.reportEvent(context, "ApkTypeClick", filterType);
			}
		}
	}

}
