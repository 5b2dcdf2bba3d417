/*
 * Supplies, for each apk row, the filter key that places it under an install-status tab, and
 * forwards a changed status to the owning tab host so a new tab can appear. The key comes from the
 * file's own apkStatus or, failing that, from the folder icon scanner, and it is normalized with
 * the same FileExtUtils call the tab host uses, so the keys compare equal.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListViewAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.utils.FileExtUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class ApkListViewAdapter extends FileFilterListViewAdapter {

	public ApkListViewAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter) {
		super(context, param, tabAdapter);
	}

	/**
	 * 返回文件所属的筛选类别
	 */
	@Override
	protected String getFileFilter(FSFileInfo fileInfo) {
		String foldericon = fileInfo.apkStatus;
		if (foldericon == null) {
			foldericon = AppComponents.getFolderIconScanner(context).resolveFilter(fileInfo.b, foldericon);
		}
		LogUtils.d("apk-filter", "FileFilterApkListViewAdapter:: getFileFilter[" + fileInfo.a + " : " + foldericon + "]");

		// An empty or missing status yields null rather than a normalized empty key.
		return TextUtils.isEmpty(foldericon) ? null : FileExtUtils.normalize(foldericon);
	}

	@Override
	public void applyFilter(String filterType) {
		tabAdapter.onStatusChanged(filterType);
	}

}
