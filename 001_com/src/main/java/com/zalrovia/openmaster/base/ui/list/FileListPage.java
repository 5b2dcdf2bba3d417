/*
 * Frame page that stacks a QBListView and a centred empty or error view, both filling the frame,
 * over a FileListViewAdapterBase. The adapter serves as the list's adapter and as its item click
 * listener. Once long press is enabled, onItemLongClick checks the row through both the view and
 * the adapter. Refreshable calls are forwarded: isRefreshing runs adapter.loadData and returns its
 * result, and refresh runs refreshView. A list stored in a FileDataStore under cacheDataKey can be
 * handed back to the adapter through restoreFromCache.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.zalrovia.openmaster.base.ui.interfaces.FileDataStore;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.zalrovia.openmaster.base.ui.interfaces.SelectionCallback;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.QBListView;
import com.tencent.mtt.uifw2.base.ui.widget.QBFrameLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBImageTextView;

import java.util.List;

public class FileListPage extends QBFrameLayout implements AdapterView.OnItemLongClickListener, Refreshable {

    protected QBListView listView = null;
    protected QBImageTextView emptyView = null;

    protected FileListViewAdapterBase adapter = null;
    protected FilePageParam pageParam = null;
    protected boolean longClickEnabled = false;

    private String cacheDataKey = null;

    protected Context context;
    /**
     * context is stored before initViews because createEmptyView reads the field;
     * setListView(this) runs only after the list view exists.
     */
    public FileListPage(Context context, FileListViewAdapterBase fileAdapter, FilePageParam param) {
        super(context);
        adapter = fileAdapter;
        pageParam = param;
        this.context = context;
        initViews();
        adapter.setListView(this);
    }

    public View getContentView() {
        return null;
    }

    private void createEmptyView() {
        // Starts hidden; showEmptyView configures and shows it.
        emptyView = new QBImageTextView(context, 3);
        emptyView.setTextSize(MttResources.getDimensionPixelOffset(R.dimen.list_empty_text_size));
        emptyView.setTextColor(MttResources.getColor(R.color.theme_common_color_b2));
        emptyView.setDistanceBetweenImageAndText(MttResources.getDimensionPixelOffset(R.dimen.list_empty_padding));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(lp);
        emptyView.setVisibility(View.GONE);
        addView(emptyView);
    }

    /**
     * Tears the adapter down through onDestroy rather than reloading it; a null adapter is
     * skipped.
     */
    public void refresh2() {
        if(adapter != null) {
            adapter.onDestroy();
        }
    }

    /**
     * Not a plain query: it starts a load and returns loadData's result.
     */
    @Override
    public boolean isRefreshing() {
        return adapter.loadData();
    }

    @Override
    public void refresh() {
        adapter.refreshView();
    }


    /**
     * isError takes precedence over param. Without an error, a null param returns before the view
     * is made visible.
     */
    public void showEmptyView(FilePageParam param, boolean isError) {
        if (isError) {
            String error = MttResources.getString(R.string.public_error_tip);
            String msg = MttResources.getString(R.string.public_error_tip_one);
            // The second error line depends on what DeviceUtils.isWifiConnected reports for this context.
            if (!DeviceUtils.isWifiConnected(this.getContext())) {
                msg = MttResources.getString(R.string.public_error_tip_one_no_wifi);
            }
            error = error + "\n" + msg;
            emptyView.setText(error);
            emptyView.setImageDrawable(null);
            emptyView.setGravity(Gravity.LEFT);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            lp.topMargin = MttResources.getDimensionPixelOffset(R.dimen.list_empty_error_top_margin);
            // This replaces the params from createEmptyView; the non-error branch drops the margin.
            this.updateViewLayout(emptyView, lp);
        } else if (param == null) {
            return;
        } else {
            int resNo = R.string.public_empty_tip_no_file;
            // fileType 9 gets its own empty text; every other type gets the no-file text.
            if (param.fileType == 9) {
                resNo = R.string.public_empty_tip_no_file_backup;
            }

            emptyView.setImageSize(MttResources.getDimensionPixelSize(R.dimen.list_empty_image_width),
                    MttResources.getDimensionPixelOffset(R.dimen.list_empty_image_height));
            emptyView.setText(MttResources.getString(resNo));
            emptyView.setDistanceBetweenImageAndText(MttResources.getDimensionPixelOffset(R.dimen.list_empty_padding));
            emptyView.setImageDrawable(MttResources.getDrawable(R.drawable.empty));
            emptyView.setGravity(Gravity.CENTER);
            ((FrameLayout.LayoutParams) emptyView.getLayoutParams()).topMargin = 0;
            emptyView.requestLayout();
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemLongClick(AdapterView listview, View v, int position, long id) {
        // If long press is disabled or the row is not a FileItemView, false leaves the press
        // unconsumed.
        if (!longClickEnabled) return false;

        if (!(v instanceof FileItemView)) return false;

        // An SdcardListView adapter also refuses while its check boxes are hidden, or when
        // commitPendingChanges returns a pageType 5 param.
        if (adapter instanceof SdcardListView) {
            if (((SdcardListView)adapter).isCheckHidden()) {
                return false;
            }
            FilePageParam param = ((SdcardListView)adapter).commitPendingChanges();
            if (param != null && param.pageType == 5) {
                return false;
            }
        }

        // Both the view and the adapter are updated; returning true consumes the press, so the
        // list does not also deliver an item click.
        FileItemView itemView = (FileItemView) v;
        itemView.setItemChecked(true);
        itemView.onItemCheckChanged(position);
        itemView.refreshCheckBox();
        adapter.onItemChecked(true, position);

        return true;
    }

    public FilePageParam getPageParam() {
        return null;
    }

    public void setLongClickEnabled(boolean enabled) {
        longClickEnabled = enabled;
        // Disabling leaves the listener attached, and the longClickEnabled check in
        // onItemLongClick then refuses the press.
        if (enabled) {
            this.listView.setOnItemLongClickListener(this);
        }
    }

    /**
     * Returns true only when a non-empty list was loaded and the adapter is a SelectionCallback
     * that can take it.
     */
    public boolean restoreFromCache(FileDataStore ds) {
        List fl = ds.loadList(cacheDataKey);
        boolean cached = false;
        if (fl != null && !fl.isEmpty()) {
            if (adapter instanceof SelectionCallback) {
                ((SelectionCallback)adapter).setFileList(fl);
                cached = true;
            }
        }
        return cached;
    }

    /**
     * For a FileListAdapter, event 4 rebuilds or requeries its listing.
     */
    public void onPageSwitch() {
        if (adapter != null) {
            adapter.onDataChanged((byte) 4);
        }
    }

    public void initViews() {
        setBackgroundColor(MttResources.getColor(R.color.file_page_bg));
        listView = new QBListView(this.getContext());
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(MttResources.getColor(R.color.file_item_divider)));
        listView.setDividerHeight(MttResources.getDimensionPixelSize(R.dimen.file_item_height) / 2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(listView, lp);
        // The adapter handles taps itself; FileListAdapter.onItemClick toggles checks in edit mode
        // or opens the file.
        listView.setOnItemClickListener(adapter);
        createEmptyView();
    }

    public CheckChangeListener getFileAdapter() {
        return adapter;
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    public void setCacheDataKey(String key) {
        cacheDataKey = key;
    }

    public void setFileAdapter(CheckChangeListener adapter) {
        // The argument must be a FileListViewAdapterBase, or this cast throws ClassCastException.
        this.adapter = (FileListViewAdapterBase)adapter;
        // Both the list adapter and the click listener are swapped, while a long click listener
        // set earlier stays.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.adapter);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.listView.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener scroller) {
        this.listView.setOnScrollListener(scroller);
    }

    public void setSelection(int selection) {
        this.listView.setSelection(selection);
    }
}
