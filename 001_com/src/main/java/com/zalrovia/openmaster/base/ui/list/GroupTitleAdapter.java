/*
 * Callbacks that StickyHeaderListView uses to fetch, detect and measure pinned group headers by
 * list position.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.view.View;

public interface GroupTitleAdapter
{
    View getGroupHeaderView(View convertView, int firstVisibleItemIndex);

    boolean hasGroupHeader(int position);

    int getGroupHeaderHeight(int position);

    int getNextGroupOffset(int position);
}
