/*
 * Gives each document row the extension of the file info's b field as its filter key, returned as
 * is. FileFilterDocTabHostAdapter creates this adapter for its list pages.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class DocListViewAdapter extends FileFilterListViewAdapter {

	public DocListViewAdapter(Context context, FilePageParam param,
			FileFilterTabHostAdapter tabAdapter) {
		super(context, param, tabAdapter);
	}

	@Override
	protected String getFileFilter(FSFileInfo fileInfo) {
		return FileUtils.getFileExt(fileInfo.b);
	}
}
