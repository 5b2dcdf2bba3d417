package com.tencent.mtt.uifw2.base.ui.gridview;

import android.view.View;
import android.view.ViewGroup;

/**
 * A grid adapter whose items fall into groups, each shown under a header row by
 * {@link QBGridView}: getGroupId(position) is the group id of an item (items of one group are next to
 * each other), getGroupHeaderView(position, ...) the header view of the item's group.
 */
public interface GroupedGridAdapter {
    View getGroupHeaderView(int position, View convertView, ViewGroup parent);

    long getGroupId(int position);
}
