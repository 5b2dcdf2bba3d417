/*
 * PagerAdapter base for QBTabHost that adds a tab label for each page; subclasses still supply the
 * page count and the pages.
 */
package com.tencent.mtt.uifw2.base.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a tab host ({@link QBTabHost}) with the label view of each page's tab. The pages are views
 * that stay alive; a page scrolled out is only taken off the pager.
 */
public abstract class QBTabHostAdapter extends PagerAdapter {
    /**
     * The label shown in the tab bar for the page at position; the host asks once per page when
     * the adapter is set.
     */
    public abstract View getTabView(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the object is cast to View, so pages must be returned as their
        // own views.
        container.removeView((View) object);
    }
}
