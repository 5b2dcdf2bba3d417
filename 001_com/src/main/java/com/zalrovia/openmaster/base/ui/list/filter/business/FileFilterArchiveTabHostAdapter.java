/*
 * Keeps the tab list for the archive page, where each tab is a file extension. resetFilters seeds
 * the shared filters list with the all item followed by the archive_view_tab_order array.
 * collectFilters gathers the distinct non-empty extensions of loaded files in first-seen order.
 * The ArchiveListViewAdapter it creates keys each row by extension, and selecting a tab reports
 * that tab's filter key to analytics.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class FileFilterArchiveTabHostAdapter extends FileFilterTabHostAdapter {

	public FileFilterArchiveTabHostAdapter(Context context,
			FilePageParam pageParam) {
		super(context, pageParam);
	}

	/**
	 * 创建用于填充ListView的FileFilterListViewAdapter
	 */
	@Override
	protected FileFilterListViewAdapter createFilterAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter) {

		return new ArchiveListViewAdapter(context, param, tabAdapter);
	}

	@Override
	protected ArrayList collectFilters(ArrayList list) {
		ArrayList<String> extList = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (Object o : list) {
				FSFileInfo fileInfo = (FSFileInfo) o;
				// No case folding is applied here, unlike the doc page, and duplicates are removed
				// by exact string equality.
				String ext = FileUtils.getFileExt(fileInfo.a);
				if (TextUtils.isEmpty(ext)) {
					continue;
				}

				if (!extList.contains(ext)) {
					extList.add(ext);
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
		filters.addAll(Arrays.asList(MttResources.getStringArray(R.array.archive_view_tab_order)));
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);

		if (filters != null && filters.size() >= 0) {
			if (position >= 0 && position < filters.size()) {
				// Reports the key at the selected position; a position outside the list reports
				// nothing.
				String filterType = (String) filters.get(position);
				// 统计数据
				AnalyticsReporter.reportEvent(context, "ArchiveTypeClick", filterType);
			}
		}

	}

}
