/*
 * Adapter for the installed-app list, with a letter header row before each group of apps. Data
 * comes from the scanner's cached apps or, when there is no cache, from a scan whose result
 * arrives in onDataChanged. In both cases groupByInitial removes this app's own package, gives
 * each app a group letter, sorts by group and inserts header items, so dataList mixes headers and
 * apps. getView, the header queries and onButtonClick all index this mixed list. onPathSelected
 * jumps to the group nearest a chosen letter, then posts a ScrollToPositionTask to update the
 * sticky header.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.appmanager.AppScanListener;
import com.zalrovia.openmaster.appmanager.InstalledAppInfo;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListViewAdapterBase;
import com.zalrovia.openmaster.base.ui.list.StickyHeaderListView;
import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.file.FileListUtils;
import com.tencent.mtt.browser.file.sort.SortKeyHelper;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppListAdapter extends FileListViewAdapterBase implements AppScanListener, OnItemButtonClickListener {
	/**
	 * True when cached or already shown data is on screen; a later scan result then goes through
	 * updateData and replaces the list only if it differs.
	 */
	private boolean useCache = false;
	/**
	 * Size of the list last received, counted before self removal and header insertion.
	 */
	private int count = 0;
	StickyHeaderListView groupTitleView = null;

	public AppListAdapter(Context context, FilePageParam param) {
		super(context, param);
	}

	/**
	 * Diffs the current apps, with headers excluded, against the new list, and rebuilds only when
	 * something was added or removed. A null list is ignored.
	 */
	private void updateData(List<InstalledAppInfo> apps) {
		if (apps != null) {
			LinkedList<InstalledAppInfo> addedItems = new LinkedList<InstalledAppInfo>();
			LinkedList<InstalledAppInfo> removedItems = new LinkedList<InstalledAppInfo>();
			FileListUtils.diff(getNonGroupItems(), apps, addedItems, removedItems);
			if ((addedItems.size() > 0) || (removedItems.size() > 0)) {
				count = apps.size();
				dataList = (ArrayList<InstalledAppInfo>) apps;
				groupByInitial();
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the index of the first item whose group letter equals letter, otherwise the item
	 * whose letter is nearest by character code, and -1 when the list or the letter is empty.
	 * Example: for [A header, A app, D header, D app] and C, A is 2 away and D is 1 away, so the
	 * result is 2, the D header.
	 */
	private int findPositionByLetter(String letter) {
		int position = -1;
		int letterDistance = Integer.MAX_VALUE;
		if ((dataList != null) 
				&& (dataList.size() > 0) 
				&& (!TextUtils.isEmpty(letter))) {
			char c = letter.charAt(0);
			for (int i = 0; i < dataList.size(); i++) {
				// An item without a group letter is given # here and is skipped in this pass.
				if (TextUtils.isEmpty(((InstalledAppInfo) dataList.get(i)).groupLetter)) {
					((InstalledAppInfo) dataList.get(i)).groupLetter = "#";
				} else {
					char first = ((InstalledAppInfo) dataList.get(i)).groupLetter
							.charAt(0);
					//相同
					if (letter.equals(((InstalledAppInfo) dataList.get(i)).groupLetter)) {
						position = i;
						break;
					}

					//取其中一个差值比较小的
					int distance = Math.abs(c - first);
					// When letter is #, every item passes this test, so if there is no # group the
					// last item is chosen.
					if ((distance < letterDistance)
							|| (letter.equalsIgnoreCase("#"))) {
						position = i;
						letterDistance = distance;
					}
				}
			}
		}
		return position;
	}

	/**
	 * Drops the entry for this application's own package so it gets no row; when no entry matches,
	 * remove(null) leaves the list unchanged.
	 */
	private void removeSelfPackage() {
		if (dataList == null) {
			return;
		}
		
		String pkgName = this.context.getApplicationContext()
				.getPackageName();
		InstalledAppInfo info = null;
		for (InstalledAppInfo app : (ArrayList<InstalledAppInfo>) dataList) {
			if (StringUtils.isStringEqual(pkgName, app.packageName)) {
				info = app;
				break;
			}
		}
		dataList.remove(info);
	}

	/**
	 * With no cached apps, the adapter subscribes to the scanner, starts a scan and leaves the
	 * list to onDataChanged; with a cache, the cached apps are shown at once. It always returns
	 * true.
	 */
	@Override
	public boolean refreshFromCache() {
		if (AppComponents.getFolderIconScanner(this.context).getCachedApps() == null) {
			this.useCache = false;
			registerListener();
        } else {
			this.useCache = true;

			dataList = AppComponents.getFolderIconScanner(this.context).getCachedApps();

			this.count = dataList.size();
			groupByInitial();
			notifyDataSetChanged();
		}
		if (this.groupTitleView != null) 
			this.groupTitleView.refreshGroupHeader();
		return true;
	}
	
	@Override
	protected boolean isItemCheckable(int position) {
		return false;
	}

	@Override
	public int getCheckedCount() {
		return 0;
	}

	private void registerListener() {
		// The listener is added before startScan, so it is already in place when results are
		// reported.
		AppComponents.getFolderIconScanner(this.context).addListener(this);
		AppComponents.getFolderIconScanner(this.context).startScan(false);
	}
	
	@Override
	public Context getHostContext() {
		return this.context;
	}

	// Sorts the apps by initial letter and inserts a group header item before each group
	private void groupByInitial() {
		// Lists of one item or none stay as they are: no self removal and no headers.
		if ((this.dataList != null) && (this.dataList.size() > 1)) {
			removeSelfPackage();

			Iterator<InstalledAppInfo> iterator = dataList.iterator();

			InstalledAppInfo info = null;
			while (iterator.hasNext()) {
				info = (InstalledAppInfo) iterator.next();
				// An app that already has a single letter from A to Z keeps it; any other letter
				// is worked out again.
				if (!TextUtils.isEmpty(info.groupLetter)) {
					if (info.groupLetter.matches("[A-Z]")) {
						continue;
					}
				}

				// The first character of the sort key, upper-cased, becomes the group if it is A
				// to Z; an empty key or any other character goes to #. Example: a key starting
				// with w gives W.
				String str = SortKeyHelper.getInstance().getSortKey(info.appName);
				if (str.length() > 0) {
					str = str.substring(0, 1).toUpperCase();
				}else {
					str = "";
				}

				if (str.matches("[A-Z]")) 
					info.groupLetter = str;
				else 
					info.groupLetter = "#";
			}

			// Collections.sort is stable and GroupComparator looks only at the letter, so apps
			// keep their previous order within a group.
			Collections.sort(this.dataList, new GroupComparator());

			ArrayList<InstalledAppInfo> groupedList = new ArrayList<InstalledAppInfo>();

			// A header goes in wherever the letter differs from the previous item's, and starting
			// from the empty string forces a header before the first app. Example: A, A, C becomes
			// [A], A, A, [C], C.
			String temp = "";
			Iterator<InstalledAppInfo> groupingIterator = this.dataList.iterator();
			while (groupingIterator.hasNext()) {
				info = (InstalledAppInfo) groupingIterator.next();
				if (!temp.equals(info.groupLetter)) {
					InstalledAppInfo header = new InstalledAppInfo();
					header.groupLetter = info.groupLetter;
					header.isGroupHeader = true;
					groupedList.add(header);
					temp = info.groupLetter;
				}
				groupedList.add(info);
			}
			this.dataList = groupedList;
		}
	}

	@Override
	public void onScanStarted(byte state) {
		this.useCache = true;
		registerListener();
	}

	@Override
	public void onPathSelected(String letter) {
		int position = findPositionByLetter(letter);
		if (position != -1) {
			// setSelection jumps straight to the row; the posted task runs on a later turn of this
			// thread's looper and updates the sticky header from the new first visible row.
			listView.setSelection(position);
			new Handler().post(new ScrollToPositionTask(this));
		}
	}

	@Override
	public void onStateChanged(boolean state) {
	}

	/**
	 * Returns only the apps, for diffing in updateData; a null or empty dataList is returned as it
	 * is.
	 */
	private ArrayList<InstalledAppInfo> getNonGroupItems() {
		ArrayList<InstalledAppInfo> items;
		if ((this.dataList == null) || (this.dataList.size() <= 0)) {
			items = this.dataList;
			return items;
		}
		items = new ArrayList<InstalledAppInfo>();
		Iterator<InstalledAppInfo> iterator = this.dataList.iterator();
		while (true) {
			if (!iterator.hasNext())
				break;
			InstalledAppInfo item = (InstalledAppInfo) iterator.next();
			if (!item.isGroupHeader)
				items.add(item);
		}
		return items;
	}

	@Override
	public View getGroupHeaderView(View convertView, int position) {
		View headerView;
		if ((position < 0) || (this.dataList.size() <= position)) {
			headerView = null;
		}else {
			LogUtils.d("AppListViewAdapter", "getGroupTitleItem  index = " + position
					+ "  data = " + ((InstalledAppInfo) this.dataList.get(position)).groupLetter);
			// A reused convertView is assumed to be the text view that createHeaderView built.
			if (convertView == null) {
				convertView = createHeaderView(((InstalledAppInfo) this.dataList.get(position)).groupLetter);
			} else {
				((QBTextView) convertView)
						.setText(((InstalledAppInfo) this.dataList.get(position)).groupLetter);
			}
			headerView = convertView;
		}
		return headerView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstalledAppInfo appInfo = (InstalledAppInfo) this.dataList.get(position);
		View createView = null;
		// Header items always get a new header view; app rows reuse convertView only when it is an
		// AppItemView.
		if (appInfo.isGroupHeader) {
			createView = createHeaderView(appInfo.groupLetter);
		} else {
			AppItemView appItemView;
			if ((convertView != null) && ((convertView instanceof AppItemView))) {
				appItemView = (AppItemView) convertView;
			}else {
				appItemView = new AppItemView(this.context);
			}
			createView = appItemView;

			appItemView.setTitleText(appInfo.appName);
			appItemView.setIconImgDrawable(appInfo.icon);
			appItemView.setData(appInfo);
			// The position indexes the mixed list, and onButtonClick looks up the app by that
			// index.
			appItemView.setPositon(position);
			appItemView.setItemRightBtnClickedListener(this);
			// An unknown size is queried asynchronously and filled in later by ItemStatsHandler; a
			// known size is shown straight away.
			appItemView.loadAppSize();
			if (!TextUtils.isEmpty(appInfo.codeSize)) {
				appItemView.setSizeInfo(appInfo.codeSize, appInfo.versionName);
			}
		}
		return createView;
	}

	@Override
	public void onDataChanged(List apps) {
		// Without a cache the scan result is shown directly; with one, it is merged only if it
		// changed. In both cases the adapter stops listening after the first result.
		if (!useCache) {
			dataList = (ArrayList<InstalledAppInfo>) apps;
			count = dataList.size();
			groupByInitial();
			notifyDataSetChanged();
		} else {
			updateData(apps);
		}
		AppComponents.getFolderIconScanner(this.context).removeListener(this);
	}

	@Override
	public void onButtonClick(int i) {
		// Indexes outside dataList are ignored.
		if (i < dataList.size()) {
			InstalledAppInfo appInfo = (InstalledAppInfo) dataList.get(i);
			PackageUtils.uninstallPackage(context, appInfo.packageName);
		}
	}

	@Override
	public void onPageShow() {
	}

	public void attachGroupTitle(StickyHeaderListView listView) {
		this.groupTitleView = listView;
		this.groupTitleView.setGroupTitleAdapter(this);
	}

	@Override
	public boolean hasGroupHeader(int position) {
		boolean result = false;
		// Positions outside dataList fall back to the base class.
		if ((position >= 0) && (this.dataList.size() > position)) {
			result = ((InstalledAppInfo) this.dataList.get(position)).isGroupHeader;
		}else {
			result = super.hasGroupHeader(position);
		}
		return result;
	}

	@Override
	public int getGroupHeaderHeight(int position) {
		int height = 0;
		// Header items report HEADER_HEIGHT and apps report the base itemHeight.
		if (((InstalledAppInfo) this.dataList.get(position)).isGroupHeader)
			height = HEADER_HEIGHT;
		else {
			height = itemHeight;
		} 
		return height;
	}

	@Override
	public void onPathChanged(String path) {
	}

	@Override
	public void onDataChanged(byte event) {
		notifyDataSetChanged();
	}

	@Override
	public boolean loadData() {
		return refreshFromCache();
	}

	@Override
	public void refreshView() {
		notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		unregisterListener();
	}

	@Override
	public void unregisterListener() {
		AppComponents.getFolderIconScanner(this.context).removeListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
