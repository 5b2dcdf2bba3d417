package com.tencent.mtt.uifw2.base.ui.gridview;

import android.view.View;
import android.view.ViewGroup;

/**
 * A grid adapter whose items fall into groups, each shown under a header row by
 * {@link QBGridView}: e(position) is the group id of an item (items of one group are next to
 * each other), a(position, ...) the header view of the item's group.
 */
public interface g {
    View a(int position, View convertView, ViewGroup parent);

    long e(int position);
}
