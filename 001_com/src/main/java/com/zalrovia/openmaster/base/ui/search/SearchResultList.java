/*
 * Runs the search behind the search list. loadData takes the keyword last given to setKeyword and
 * hands it to search, which builds the matching rows in one of two ways: it walks every storage
 * root with searchFolder, or it filters a query of the file index by info.a. Both branches sort
 * the rows before mergeData takes them. setKeyword may run on the main thread while a load runs
 * elsewhere, so each load reads the keyword once and passes it down.
 */
package com.zalrovia.openmaster.base.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.tencent.mtt.browser.file.FileSorter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The files whose names hold the keyword, ignoring case: those of the file index in the page's
 * category, or every file and folder on the storage for category 0. An empty keyword finds nothing.
 * A tap opens the file, or the folder, through the base (ReaderController).
 */
public class SearchResultList extends FileListAdapter {

	/**
	 * Volatile, so the loader thread sees the latest keyword. The empty default makes a load
	 * before any setKeyword find nothing.
	 */
	private volatile String keyword = "";

	public SearchResultList(Context context, FilePageParam param) {
		super(context, param);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Runs on the loader's thread; mergeData hands the new rows to the main thread, also when
	 * nothing was found.
	 */
	@Override
	public boolean loadData() {
		return mergeData(search(keyword));
	}

	private ArrayList search(String text) {
		ArrayList found = new ArrayList();
		if (TextUtils.isEmpty(text)) {
			return found;
		}
		// Lower-cased with the same locale as the compared strings, so "Photo" and "photo" both
		// match a key of "pho".
		String key = text.toLowerCase(Locale.getDefault());
		if (pageParam.fileType == 0) {
			for (File root : SettingsHelper.getStorageDirs(context)) {
				searchFolder(root, key, found);
			}
		} else {
			Bundle params = new Bundle();
			params.putByte("fileType", FilePageParam.getFileTypeByte(pageParam.fileType));
			ArrayList files = com.tencent.mtt.browser.file.FileQueryService.getInstance().query((byte) 0, params);
			if (files != null) {
				for (Object o : files) {
					FSFileInfo info = (FSFileInfo) o;
					if (info.a != null && info.a.toLowerCase(Locale.getDefault()).contains(key)) {
						found.add(info);
					}
				}
			}
		}
		FileSorter.sortByOrder(found, true);
		return found;
	}

	private void searchFolder(File folder, String key, ArrayList found) {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.getName().toLowerCase(Locale.getDefault()).contains(key)) {
				found.add(FSFileInfoFactory.create(child));
			}
			// A folder is matched on its own name and also walked into, so a matching folder and
			// the matching files inside it are all listed.
			if (child.isDirectory()) {
				searchFolder(child, key, found);
			}
		}
	}
}
