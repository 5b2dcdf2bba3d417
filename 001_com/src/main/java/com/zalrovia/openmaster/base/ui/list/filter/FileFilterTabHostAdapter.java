/*
 * Keeps one list page per filter and decides which filter tabs exist. Loading runs in two steps:
 * loadData on a background thread makes every existing page query its files, then onDataLoaded on
 * the main thread works out the present filters from the "all" page's files. It trims the filters
 * list to them, drops the pages of filters that are gone and redraws the rest. Its
 * notifyDataSetChanged then calls back into FileFilterListView so the tab labels match filters.
 * The pages map is only read through copies taken under its lock, so background loading can
 * iterate while the main thread adds pages.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.ToolButtonBar;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHostAdapter;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Tabs over one category of files: tab 0 (allItem) lists them all, each further tab the files of
 * one filter. Every tab is a FileListPage over its own FileFilterListViewAdapter. The tabs are the
 * subclass's resetFilters order, kept only where collectFilters found files of that filter.
 */
public abstract class FileFilterTabHostAdapter extends QBTabHostAdapter implements ViewPager.OnPageChangeListener {

	protected Context context;
	protected FilePageParam pageParam;
	/**
	 * Index i here is tab position i. onDataLoaded never removes allItem, so the list keeps at
	 * least that entry once resetFilters has added it.
	 */
	protected ArrayList filters = new ArrayList();
	protected String allItem = MttResources.getString(R.string.filter_tab_all);

	// One page per filter name, made when its tab is first shown.
	private final HashMap pages = new HashMap();
	/**
	 * The page last selected through onPageSelected; getCurrentAdapter falls back to 0 when
	 * filters has since shrunk below it.
	 */
	private int currentIndex = 0;
	/**
	 * Remembered so that pages created later get the same tool bar and pager listener as the pages
	 * that existed when the setters ran.
	 */
	private ToolButtonBar toolBar = null;
	private PageStateListener pagerAdapter = null;
	FileFilterListView hostView = null;

	public FileFilterTabHostAdapter(Context context, FilePageParam pageParam) {
		this.context = context;
		this.pageParam = pageParam;
		filters.add(allItem);
		// The "all" page exists from the start, so getCurrentAdapter never returns null.
		getPage(allItem);
	}

	protected abstract FileFilterListViewAdapter createFilterAdapter(Context context, FilePageParam param, FileFilterTabHostAdapter tabAdapter);

	// The filters the given files fall into.
	protected abstract ArrayList collectFilters(ArrayList list);

	// Puts allItem and every known filter, in tab order, into filters.
	protected abstract void resetFilters();

	public abstract void onLoadFinished();

	/**
	 * A file's filter was found after loading. Hosts whose filters come in late (apk status) add a
	 * tab for it.
	 */
	public void onStatusChanged(String status) {
	}

	private FileListPage getPage(String filter) {
		synchronized (pages) {
			// Keyed by filter name, with allItem as the key of the "all" page even though that
			// adapter's filter is null.
			FileListPage page = (FileListPage) pages.get(filter);
			if (page == null) {
				FileFilterListViewAdapter adapter = createFilterAdapter(context, pageParam, this);
				// Set before the page exists, so this adapter's first load already filters by it.
				adapter.filter = allItem.equals(filter) ? null : filter;
				adapter.setToolBar(toolBar);
				if (pagerAdapter != null) {
					adapter.setPagerAdapter(pagerAdapter);
				}
				page = new FileListPage(context, adapter, pageParam);
				page.setLongClickEnabled(true);
				pages.put(filter, page);
			}
			return page;
		}
	}

	private ArrayList getPages() {
		synchronized (pages) {
			// A copy, so callers iterate without holding the lock while getPage may add pages on
			// another thread.
			return new ArrayList(pages.values());
		}
	}

	/**
	 * Runs in the background: every page queries its files again.
	 */
	boolean loadData() {
		boolean loaded = true;
		for (Object page : getPages()) {
			// Every page loads even after one fails, and any false makes the result false.
			loaded &= ((FileFilterListViewAdapter) ((FileListPage) page).getFileAdapter()).loadData();
		}
		return loaded;
	}

	/**
	 * On the main thread, once the pages hold their files: the tabs are rebuilt from the files of
	 * the "all" page and every page is redrawn. Pages of filters that no longer have files go.
	 */
	void onDataLoaded() {
		// The "all" page holds every file, so its data decides which filters still have files. For
		// example, if resetFilters gives [all, A, B, C] and found holds only B, filters becomes
		// [all, B].
		ArrayList found = collectFilters(getAdapter(allItem).getDataList());
		// resetFilters first rebuilds the full tab order, so a filter that comes back takes its
		// usual slot again.
		resetFilters();
		Iterator iter = filters.iterator();
		while (iter.hasNext()) {
			Object filter = iter.next();
			if (!allItem.equals(filter) && !found.contains(filter)) {
				iter.remove();
			}
		}
		onLoadFinished();
		for (Object page : getPages()) {
			FileFilterListViewAdapter adapter = (FileFilterListViewAdapter) ((FileListPage) page).getFileAdapter();
			// The "all" page, whose filter is null, is never destroyed here.
			if (adapter.filter != null && !filters.contains(adapter.filter)) {
				adapter.onDestroy();
				synchronized (pages) {
					pages.remove(adapter.filter);
				}
			} else {
				adapter.refreshView();
			}
		}
		// Runs last, so the pager and the tab labels see the trimmed filters list and the pages
		// already removed.
		notifyDataSetChanged();
	}

	private FileFilterListViewAdapter getAdapter(String filter) {
		return (FileFilterListViewAdapter) getPage(filter).getFileAdapter();
	}

	public FileFilterListViewAdapter getCurrentAdapter() {
		// Example: currentIndex 4 with only 3 filters left gives the "all" tab.
		int index = currentIndex < filters.size() ? currentIndex : 0;
		return getAdapter((String) filters.get(index));
	}

	// The tabs are part of FileFilterListView, so there is no separate header.
	public View getHeaderView() {
		return null;
	}

	public void setToolBar(ToolButtonBar bar) {
		toolBar = bar;
		for (Object page : getPages()) {
			((FileFilterListViewAdapter) ((FileListPage) page).getFileAdapter()).setToolBar(bar);
		}
	}

	public void setPagerAdapter(PageStateListener listener) {
		pagerAdapter = listener;
		for (Object page : getPages()) {
			((FileFilterListViewAdapter) ((FileListPage) page).getFileAdapter()).setPagerAdapter(listener);
		}
	}

	public void release() {
		for (Object page : getPages()) {
			((FileFilterListViewAdapter) ((FileListPage) page).getFileAdapter()).onDestroy();
		}
		synchronized (pages) {
			pages.clear();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (hostView != null) {
			hostView.rebuildTabs();
		}
	}

	/** The words a tab shows for its filter. */
	protected String getTabLabel(String filter) {
		return filter;
	}

	@Override
	public View getTabView(int position) {
		QBTextView label = new QBTextView(context);
		label.setText(getTabLabel((String) filters.get(position)));
		label.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		label.setGravity(17);
		label.setTextSize(0, MttResources.getDimensionPixelOffset(2131361888));
		label.setTextColor(MttResources.getColor(R.color.filter_tab_host_text_color));
		return label;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FileListPage page = getPage((String) filters.get(position));
		FileFilterListViewAdapter adapter = (FileFilterListViewAdapter) page.getFileAdapter();
		// A filter page made after the last load fills itself now; the "all" page is loaded with
		// the view.
		if (adapter.filter != null && adapter.getDataList().isEmpty()) {
			// This load runs on the thread calling instantiateItem, not in the background like
			// loadData.
			adapter.loadData();
			adapter.refreshView();
		}
		container.addView(page);
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		FileFilterListViewAdapter adapter = (FileFilterListViewAdapter) ((FileListPage) object).getFileAdapter();
		// The "all" adapter has a null filter, so it is looked up as allItem. A page whose filter
		// has left filters gets POSITION_NONE, which makes the pager remove it.
		int index = filters.indexOf(adapter.filter == null ? allItem : adapter.filter);
		return index < 0 ? POSITION_NONE : index;
	}

	@Override
	public void onPageSelected(int position) {
		// Edit mode stays with the page it was started on.
		FileFilterListViewAdapter previous = getCurrentAdapter();
		// previous must be read before currentIndex changes; selecting the same page again leaves
		// edit mode on.
		currentIndex = position;
		if (previous != getCurrentAdapter() && previous.isEditMode()) {
			previous.exitEditMode();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
