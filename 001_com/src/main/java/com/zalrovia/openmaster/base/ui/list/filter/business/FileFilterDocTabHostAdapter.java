/*
 * Keeps the tab list for the document page. Extensions from loaded files are lower-cased and
 * folded by normalizeDocType into the doc, ppt or xls family, then collected without duplicates.
 * resetFilters seeds the shared filters list with the all item and the doc_view_tab_order array.
 * The adapter creates DocListViewAdapter for its list pages and reports each tab selection to
 * analytics.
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

public class FileFilterDocTabHostAdapter extends FileFilterTabHostAdapter {

	public FileFilterDocTabHostAdapter(Context context, FilePageParam pageParam) {
		super(context, pageParam);

	}

	/**
	 * 将docx/pptx/xlsx等扩展名归类到doc/ppt/xls对应的tab中
	 */
	private String normalizeDocType(String content) {
		// Matching is by substring, and the first family wins in the order doc, ppt, xls. So
		// "docx" becomes "doc", "pptx" becomes "ppt", "xlsm" becomes "xls", and "pdf" is returned
		// unchanged.
		if (content.contains("doc")) {
			return "doc";
		} else if (content.contains("ppt")) {
			return "ppt";
		} else if (content.contains("xls")) {
			return "xls";
		} else {
			return content;
		}
	}

	/**
	 * 创建用于填充ListView的FileFilterListViewAdapter
	 */
	@Override
	protected FileFilterListViewAdapter createFilterAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter) {

		return new DocListViewAdapter(context, param, tabAdapter);
	}

	@Override
	protected ArrayList collectFilters(ArrayList list) {
		ArrayList<String> extList = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (Object o : list) {
				FSFileInfo fileInfo = (FSFileInfo) o;
				String ext = FileUtils.getFileExt(fileInfo.a);
				if (TextUtils.isEmpty(ext)) {
					continue;
				}

				// Lower-casing before folding makes the substring checks case-insensitive, and
				// duplicates are then removed by family name. For example, a.DOCX and b.doc yield
				// a single doc entry.
				ext = normalizeDocType(ext.toLowerCase());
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
		filters.addAll(Arrays.asList(MttResources.getStringArray(R.array.doc_view_tab_order)));
	}

	@Override
	public void release() {
		super.release();
	}

	/**
	 * 每次tab切换统计切换的信息
	 */
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);

		if (filters != null && filters.size() >= 0) {
			if (position >= 0 && position < filters.size()) {
				String filterType = (String) filters.get(position);
				// 统计数据
				AnalyticsReporter.reportEvent(context, "DocTypeClick", filterType);
			}
		}
	}

}
