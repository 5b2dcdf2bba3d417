/*
 * Groups archive rows by the file extension of the file info's b field, so each archive falls
 * under the tab named after its extension. FileFilterArchiveTabHostAdapter creates this adapter
 * and holds the matching tab list.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class ArchiveListViewAdapter extends FileFilterListViewAdapter {

	public ArchiveListViewAdapter(Context context, FilePageParam param,
			FileFilterTabHostAdapter tabAdapter) {
		super(context, param, tabAdapter);
	}

	/**
	 * 以文件扩展名作为压缩包的筛选类别
	 */
	@Override
	protected String getFileFilter(FSFileInfo fileInfo) {
		return FileUtils.getFileExt(fileInfo.b);
	}
}
