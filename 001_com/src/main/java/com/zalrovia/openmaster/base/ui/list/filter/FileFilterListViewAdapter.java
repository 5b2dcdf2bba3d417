/*
 * Per-tab list adapter that loads files through FileListAdapter and then removes, in place, every
 * file outside its tab's filter. The first load (initLoadState) and later updates (onDataChanged)
 * both go through filterData. Apk status reports from rows are passed to applyFilter, which
 * subclasses may override.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * File list of one filter tab. It loads like a FileListAdapter and keeps only the files whose
 * getFileFilter matches its filter; the "all" tab (filter null) keeps every file.
 */
public abstract class FileFilterListViewAdapter extends FileListAdapter {

	protected FileFilterTabHostAdapter tabAdapter;
	/**
	 * Set by FileFilterTabHostAdapter.getPage right after construction; null marks the "all" tab.
	 */
	String filter = null;

	public FileFilterListViewAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter) {
		super(context, param);
		this.tabAdapter = tabAdapter;
	}

	// The filter a file falls into, or null for none.
	protected abstract String getFileFilter(FSFileInfo fileInfo);

	/**
	 * A file's filter became known after loading (the apk install status). Lists whose tabs
	 * depend on it pass it to the tab host.
	 */
	public void applyFilter(String filterType) {
	}

	@Override
	public void onApkStatusChanged(String status) {
		applyFilter(status);
	}

	/**
	 * A tab name is the lowercased filter, or a group of them (the doc tab "doc" holds docx too),
	 * so a file matches when its filter contains the tab name.
	 */
	private boolean matches(FSFileInfo info) {
		String fileFilter = getFileFilter(info);
		// A file with no filter never matches, so it appears only on the "all" tab.
		return fileFilter != null && fileFilter.toLowerCase().contains(filter.toLowerCase());
	}

	private void filterData(ArrayList data) {
		if (data == null || filter == null) {
			return;
		}
		Iterator iter = data.iterator();
		while (iter.hasNext()) {
			if (!matches((FSFileInfo) iter.next())) {
				// Removing through the iterator edits the caller's list itself, so the returned or
				// updated list is already filtered.
				iter.remove();
			}
		}
	}

	@Override
	protected ArrayList initLoadState() {
		ArrayList data = super.initLoadState();
		filterData(data);
		return data;
	}

	@Override
	public void onDataChanged(ArrayList updatedList) {
		filterData(updatedList);
	}
}
