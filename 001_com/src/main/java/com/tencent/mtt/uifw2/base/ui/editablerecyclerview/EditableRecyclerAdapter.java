package com.tencent.mtt.uifw2.base.ui.editablerecyclerview;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the app's list adapters whose rows can be checked in an edit mode. The rows are the
 * items of dataList; subclasses make their views.
 */
public abstract class EditableRecyclerAdapter extends BaseAdapter {
    protected ArrayList dataList = new ArrayList();
    protected byte listMode = 0;
    protected byte mode = 0;

    public void setListMode(byte listMode) {
        this.listMode = listMode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList != null && position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }
}
