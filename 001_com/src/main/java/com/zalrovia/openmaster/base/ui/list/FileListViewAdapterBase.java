/*
 * Shared base for file list adapters: it keeps the row list, toggles the empty view, shows a
 * loading dialog and restores list selection. At construction it ties itself to the app's file
 * manager, either setting the current path and registering as a load listener, or turning loading
 * off. New data comes in through mergeData, which diffs it against the current list and swaps it
 * in on the main thread. When called from another thread, mergeData posts a MergeDataTask to do
 * the swap. After notifyDataSetChanged, the selection is restored either by a delayed message to
 * SelectionResetHandler or directly from pageParam.scrollPosition.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.common.file.PathUtils;
import com.zalrovia.openmaster.common.file.SdcardUtils;
import com.zalrovia.openmaster.common.storage.StorageScanner;
import com.zalrovia.openmaster.module.reader.ReaderController;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.base.utils.icon.IconTaskScheduler;
import com.tencent.mtt.browser.file.FileListUtils;
import com.tencent.mtt.browser.file.loader.FileLoadListener;
import com.tencent.mtt.uifw2.base.ui.dialog.LoadingDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.WeakHashMap;

public abstract class FileListViewAdapterBase extends CheckableListAdapter
		implements	AdapterView.OnItemClickListener, PathSelectionListener, GroupTitleAdapter, FileLoadListener {
	public FileListPage listView = null;
	
	/**
	 * Header sizes and colours are read from resources once, when the class loads, and every view
	 * from createHeaderView shares them.
	 */
	public static final int HEADER_HEIGHT = MttResources.getDimensionPixelSize(R.dimen.file_header_height);
	protected static final int HEADER_BG_COLOR = MttResources.getColor(R.color.file_header_bg);
	protected static final int HEADER_PADDING = MttResources.getDimensionPixelSize(R.dimen.file_header_padding);
	protected static final int HEADER_TEXT_SIZE = MttResources.getDimensionPixelSize(R.dimen.file_header_text_size);
	protected static final int HEADER_TEXT_COLOR = MttResources.getColor(R.color.file_header_text);

	protected FilePageParam pageParam = null;
	protected boolean hasFooter = false;
	protected boolean isLoaded = false;

	protected int lastPosition = -1;

	protected boolean showThumbnail = false;
	protected boolean isScrolling = false;
	protected int scrollState = 0;
	protected boolean isEditMode = false;
	public Context context = null;

	protected WeakHashMap viewCache = new WeakHashMap();
	protected IconTaskScheduler scrollListener = null;
	protected Object selectedItem = null;

	protected int itemHeight;

	protected ReaderController reader = null;
	protected FileOperationHub fileHelper = null;

	/**
	 * -1 means nothing is pending; any other value is applied by SelectionResetHandler 400 ms
	 * after the next notifyDataSetChanged and then reset to -1.
	 */
	int pendingSelection = -1;
	private LoadingDialog loadingDialog = null;
	
	public FileListViewAdapterBase(Context context, FilePageParam param) {
		pageParam = param;
		this.context = context;
		itemHeight = context.getResources()
				.getDimensionPixelSize(R.dimen.listview_file_item_height);
		scrollListener = AppComponents.getTaskScheduler(context);
		reader = new ReaderController(context);
		fileHelper = new FileOperationHub(context);
		
		// Runs last because initLoadState reads both pageParam and context, which are assigned
		// above.
		initLoadState();
	}

	private void initLoadState() {
			// Page types 0 and 3 clear the current path with (null, false); other types set
			// pageParam.path with true, but only when it is non-empty. In both cases the adapter
			// registers as a listener. Pages without refreshOnResume never register and instead
			// disable loading.
			if (pageParam.refreshOnResume) {
				if(pageParam.pageType==0||pageParam.pageType==3){
					AppComponents.getFileManager(context).setCurrentPath(null, false);
				}else{
					if (!TextUtils.isEmpty(pageParam.path))
						AppComponents.getFileManager(context).setCurrentPath(pageParam.path, true);
				}
				AppComponents.getFileManager(context).addListener(this);
			} else {
				AppComponents.getFileManager(context).setLoadEnabled(false);
			}	
	}
	
	// Redraws the rows from the data already held.
	public abstract void refreshView();

	// Stops the queries and listeners the adapter started.
	public abstract void onDestroy();

	public FileOperationHub getFileHelper() {
		return fileHelper;
	}

	public FilePageParam getPageParam() {
		return pageParam;
	}

	public ArrayList getDataList() {
		return dataList;
	}

	void setDataList(ArrayList list) {
		dataList = list;
	}

	public boolean hasData() {
		if(dataList==null||dataList.size()<=0){
			return false;
		}else
			return true;
	}

	/**
	 * Only page type 1 on a non-special path, with no sdcard present and no storage scan running,
	 * passes true to showEmptyView. Every other case passes false.
	 */
	protected void requestLoad() {
		// Does nothing until setListView has attached a page and a page param exists.
		if (listView != null&&pageParam!=null) {
			if (PathUtils.isSpecialPath(pageParam.path)) {
				listView.showEmptyView(pageParam, false);
			} else if (pageParam.pageType == 1
					&& !SdcardUtils.hasSdcard()
					&& !StorageScanner.isScanning()) {
				listView.showEmptyView(pageParam, true);
			} else {
				listView.showEmptyView(pageParam, false);
			}
		}
	}

	/**
	 * A null list is left alone; an empty list goes through requestLoad to show the empty view,
	 * and a non-empty one hides it.
	 */
	protected void reloadData() {
		if (dataList != null) {
			if (dataList.isEmpty()) {
				requestLoad();
			} else {
				showList();
			}
		}
	}

	protected void showList() {
		if (listView != null) {
			listView.hideEmptyView();
		}
	}

	/**
	 * The dialog is dismissed only while it is showing and the host activity is not finishing. The
	 * reference is dropped in every case, so the next showLoading builds a new dialog.
	 */
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()
				&& context instanceof Activity && !((Activity) context).isFinishing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	public View getGroupHeaderView(View convertView, int groupPosition) {
		return null;
	}

	public void replaceItem(int index, Object item) {
		// Only indexes below the list size are replaced, and observers are notified only after a
		// replacement.
		if (dataList != null && dataList.size() > index) {
			dataList.set(index, item);
			notifyDataSetChanged();
		}
	}

	public void setPageParam(FilePageParam pageParam) {
		this.pageParam = pageParam;
	}

	public void setListView(FileListPage listPage) {
		listView = listPage;
		// The page's scroll events go to the task scheduler obtained in the constructor.
		listPage.setOnScrollListener(scrollListener);
	}

	/**
	 * Looks up the first element equal to oldInfo by equals; if none matches, the list stays
	 * untouched and no notify happens.
	 */
	public void replaceItemAt(Object oldInfo, Object newInfo) {
		if (dataList != null) {
			int index = dataList.indexOf(oldInfo);
			if (index != -1) {
				replaceItem(index, newInfo);
			}
		}
	}

	@Override
	public void onPathSelected(String path) {
	}

	public void onDataChanged(ArrayList dataList) {
	}
	
	protected boolean removeItem(Object item) {
		// A missing item gives index -1; removeItems catches the resulting
		// IndexOutOfBoundsException and logs it.
		return removeItems(new int[] { indexOfItem(item) });
	}
	
	protected boolean removeItems(int[] selection) {
		boolean updated = false;
		
		if (getCount() > 0 && selection != null && selection.length >= 0) {
			// Removing from the last index to the first keeps earlier positions valid when the
			// selection is in ascending order, e.g. {1,3} removes index 3 and then index 1.
			for (int i=selection.length-1; i>=0; i--) {
				try{
					dataList.remove(selection[i]);
				}catch(IndexOutOfBoundsException e){
					LogUtils.d("FileListViewAdapterBase", "删除了不存在的Item:"+selection[i]);
				}
			}
			// No observers are notified here, so callers must refresh the view; true comes back
			// whenever the adapter had rows and a selection array was given.
			updated = true;
		}
		
		return updated;
	}
		
	protected int indexOfItem(Object item) {
		return dataList.indexOf(item);
	}

	/**
	 * Builds a full-width text row HEADER_HEIGHT pixels tall, with the shared colours, left-only
	 * padding and the title centred vertically.
	 */
	protected View createHeaderView(String title) {
		QBTextView tvHeader = new QBTextView(context);
		tvHeader.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, HEADER_HEIGHT));

		tvHeader.setBackgroundColor(HEADER_BG_COLOR);
		tvHeader.setPadding(HEADER_PADDING, 0, 0, 0);
		tvHeader.setText(title);
		tvHeader.setTextColor(HEADER_TEXT_COLOR);
		tvHeader.setTextSize(HEADER_TEXT_SIZE);
		tvHeader.setGravity(Gravity.CENTER_VERTICAL);

		return tvHeader;
	}

	/**
	 * Only true has an effect, switching to mode 4; false leaves the current mode as it is.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading){
			setMode((byte) 4);
		}
	}

	@Override
	public boolean hasGroupHeader(int groupPosition) {
			return false;
	}

	/**
	 * Returns true when the diff finds any removed or added entry, even if the swap is deferred to
	 * the main thread. A null or identical list returns false and keeps the old one.
	 */
	public boolean mergeData(ArrayList newData) {
		LogUtils.d("FileListViewAdapterBase", "[mergeData] newData:"+newData);
		if(newData==null){
			return false;
		}
		boolean changed=false;
		LinkedList removed = new LinkedList();
		LinkedList added = new LinkedList();
		FileListUtils.diff(dataList, newData, removed, added);
		if(removed.size()>0 || added.size()>0){
			// The order is always the same: the onDataChanged hook, then resortChecked against the
			// new list, then replacing dataList. No notify is sent here.
			if(Looper.myLooper()!=Looper.getMainLooper()){
				new Handler(Looper.getMainLooper()).post(new MergeDataTask(this, newData));
			}else{
				onDataChanged(newData);
				resortChecked(newData);
				dataList=newData;
			}
			changed=true;
		}
		return changed;
	}

	@Override
	public void onRefresh() {
	}
	
	
	@Override
	public int getGroupHeaderHeight(int groupPosition) {
		return itemHeight;
	}

	public void onDataLoaded(ArrayList data) {
	}
	
	@Override
	public void onLoadingChanged(boolean isLoading) {
	}
	

	protected void showLoading(String message) {
		// The cast means context must be an Activity. A null or finishing context clears the
		// dialog reference and shows nothing.
		if (context == null || ((Activity)context).isFinishing()) {
			loadingDialog = null;
			return;
		}

		// An existing dialog is dismissed and shown again rather than rebuilt, so a new message is
		// not applied to it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, message, false);
		} else {
			loadingDialog.dismiss();
		}
		loadingDialog.prepare();
		loadingDialog.show();
	}

	@Override
	public int getNextGroupOffset(int groupPosition) {
		return HEADER_HEIGHT;
	}
	
	public void setPendingSelection(int position) {
		pendingSelection = position;
	}

	/**
	 * Bound to the main looper, so the delayed reselect always runs on the UI thread whatever
	 * thread calls notify.
	 */
	protected Handler messageHandler = new SelectionResetHandler(this, Looper.getMainLooper());
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
		// A pending position takes priority over needsReselect. With a list view it is applied by
		// a what-1 message 400 ms later; without one it is dropped.
		if (pendingSelection != -1) {
			if (listView != null) {
				Message msg = messageHandler.obtainMessage(1);
				messageHandler.sendMessageDelayed(msg, 400);
			} else {
				pendingSelection = -1;
			}
		} 
		else if(listView !=null && pageParam !=null && needsReselect){
			// Applies pageParam.scrollPosition once and then clears the flag, so later notifies
			// leave the scroll position alone.
			listView.setSelection(pageParam.scrollPosition);
			needsReselect=false;
		}
	}
	
	/**
	 * When true, the next notifyDataSetChanged that has no pending selection scrolls to
	 * pageParam.scrollPosition.
	 */
	protected boolean needsReselect=false;
	
	@Override
	public void onItemClick(AdapterView parent, View view, int offset, long id) {
		// Only records the tapped row, using offset directly as an index into dataList.
		selectedItem = dataList.get(offset);
	}
}
