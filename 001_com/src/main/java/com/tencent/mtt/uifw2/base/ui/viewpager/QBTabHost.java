/*
 * Builds a vertical tab host: a header frame holding the tab bar, then an optional bottom line,
 * then a HostPager that takes the remaining height. setAdapter fills the label strip from the
 * adapter's getTabView, and every label click goes through one shared listener to
 * pager.setCurrentItem. The inner PageListener is the only writer of currentIndex and scrollOffset
 * while paging. It feeds placeScroller, which onLayout also calls, and it forwards every event to
 * the optional outside listener. The editMode flag is read by the click listener and by
 * HostPager's touch overrides, so it blocks both tab clicks and swipes.
 */
package com.tencent.mtt.uifw2.base.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Tab host: a tab bar over a ViewPager. The tab bar (getTabContainer) holds the tab strip
 * (getTab, one label per page from the adapter's getTabView) and any extra views added with
 * addTabBarView(View, int); a scroller bar under the strip follows the current page. A tab click or a swipe
 * changes the page. In edit mode (setEditMode(true)) the edit title view covers the tab bar and paging
 * stops.
 */
public class QBTabHost extends LinearLayout implements PageStateListener {
    /**
     * Root of the top area; the tab bar and, once set, the edit title view are stacked inside it,
     * so the title can cover the tabs.
     */
    private FrameLayout header;
    private LinearLayout tabContainer;
    /**
     * Takes the tab bar's leftover width (weight 1) and overlays the scroller on the label strip.
     */
    private FrameLayout tabFrame;
    private LinearLayout tab;
    /**
     * Indicator under the current label; placeScroller sets its width and moves it with
     * translationX, not through layout.
     */
    private View tabScroller;
    private View bottomLine;
    private HostPager pager;
    private View editTitleView;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean tabAutoSize = false;
    /**
     * A value of 0 or less makes the scroller take the width of the label under it; see
     * placeScroller.
     */
    private int scrollerWidth = -1;
    private int scrollerHeight = 4;
    /**
     * currentIndex and scrollOffset hold the page at the left edge of a swipe and the fraction (0
     * to 1) towards the next page; placeScroller blends the two labels with them.
     */
    private int currentIndex = 0;
    private float scrollOffset = 0;
    private boolean editMode = false;
    private final View.OnClickListener tabClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Labels are added in page order, so a label's index in the strip is its page index; a
            // view outside the strip gives -1 and is ignored.
            int index = tab.indexOfChild(v);
            if (!editMode && index >= 0)
                pager.setCurrentItem(index);
        }
    };

    public QBTabHost(Context context) {
        super(context);
        setOrientation(VERTICAL);

        header = new FrameLayout(context);
        addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        header.addView(tabContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tabFrame = new FrameLayout(context);
        tabContainer.addView(tabFrame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab = new LinearLayout(context);
        tab.setOrientation(HORIZONTAL);
        tabFrame.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabScroller = new View(context);
        // The width starts at 0 and is set by placeScroller once the labels have been laid out.
        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(0, scrollerHeight);
        slp.gravity = android.view.Gravity.BOTTOM;
        tabFrame.addView(tabScroller, slp);

        bottomLine = new View(context);
        bottomLine.setVisibility(GONE);
        // Height 0 and GONE until setBottomLine gives it a height.
        addView(bottomLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        pager = new HostPager(context);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new PageListener());
        // Height 0 with weight 1 lets the pager fill whatever the header and the line leave.
        addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ViewPager getPager() {
        return pager;
    }

    public LinearLayout getTabContainer() {
        return tabContainer;
    }

    public LinearLayout getTab() {
        return tab;
    }

    public View getTabScroller() {
        return tabScroller;
    }

    /**
     * Sets the pages and builds one tab label per page.
     */
    public void setAdapter(QBTabHostAdapter adapter) {
        pager.setAdapter(adapter);
        // Old labels are dropped first, so setting an adapter again does not duplicate tabs.
        tab.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View label = adapter.getTabView(i);
            label.setOnClickListener(tabClick);
            // Only the current page's label starts selected; onPageSelected keeps the selection
            // right afterwards.
            label.setSelected(i == pager.getCurrentItem());
            tab.addView(label, tabParams());
        }
        // Points the scroller at the pager's current page, so the requested layout places it
        // there.
        currentIndex = pager.getCurrentItem();
        requestLayout();
    }

    private LinearLayout.LayoutParams tabParams() {
        // Weight 1 with zero width shares the strip equally; otherwise each label wraps its
        // content.
        return tabAutoSize ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setTabEnabled(boolean enabled) {
        // GONE removes the whole header from layout, so the pager takes its height.
        header.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setTabHeight(int height) {
        header.getLayoutParams().height = height;
        tabContainer.getLayoutParams().height = height;
        header.requestLayout();
    }

    /**
     * With autoSize the tabs share the strip's width equally.
     */
    public void setTabAutoSize(boolean autoSize) {
        this.tabAutoSize = autoSize;
        // Existing labels get new params so the switch applies at once.
        for (int i = 0; i < tab.getChildCount(); i++)
            tab.getChildAt(i).setLayoutParams(tabParams());
    }

    /**
     * Width of the bar under the current tab; -1 is the tab's full width.
     */
    public void setTabScrollerWidth(int width) {
        this.scrollerWidth = width;
        // Takes effect at the next layout, where placeScroller reads it.
        requestLayout();
    }

    public void setTabScrollerHeight(int height) {
        this.scrollerHeight = height;
        tabScroller.getLayoutParams().height = height;
        tabScroller.requestLayout();
    }

    /**
     * A line of the given height and colour under the whole tab bar.
     */
    public void setBottomLine(int height, int color) {
        bottomLine.getLayoutParams().height = height;
        bottomLine.setBackgroundColor(color);
        // A height of 0 or less hides the line instead of drawing it.
        bottomLine.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    /**
     * Adds a view to the tab bar at index (0 before the tab strip, 1 after it).
     */
    public void addTabBarView(View view, int index) {
        // The index is clamped to 0 through the child count, so a large index appends; with only
        // the strip present, 5 becomes 1.
        tabContainer.addView(view, Math.max(0, Math.min(index, tabContainer.getChildCount())));
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * The view shown instead of the tab bar while in edit mode.
     */
    public void setEditTitleView(View view) {
        // Any previous title view is removed first, so only one sits in the header.
        if (editTitleView != null)
            header.removeView(editTitleView);
        editTitleView = view;
        if (view != null) {
            // Follows the current mode, so a view set while in edit mode shows at once.
            view.setVisibility(editMode ? VISIBLE : GONE);
            header.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Enters (true) or leaves (false) edit mode: the edit title covers the tabs and the pages stay
     * put.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Without an edit title view only the flag changes: the tabs stay visible, but clicks and
        // swipes stop.
        if (editTitleView != null) {
            editTitleView.setVisibility(editMode ? VISIBLE : GONE);
            // INVISIBLE, not GONE, keeps the tab bar's height, so the header does not shrink under
            // the title.
            tabContainer.setVisibility(editMode ? INVISIBLE : VISIBLE);
        }
    }

    public void onVisibilityChanged(boolean isEditMode) {
        setEditMode(isEditMode);
    }

    public int getCurrentPageIndex() {
        return pager.getCurrentItem();
    }

    public void setCurrentTabIndex(int index) {
        pager.setCurrentItem(index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Labels have positions only after layout, so the scroller is placed again after every
        // layout pass.
        placeScroller();
    }

    /**
     * Moves the scroller under the tab of the current page, part of the way to the next one while
     * a swipe is under way.
     */
    private void placeScroller() {
        int count = tab.getChildCount();
        // There is nothing to place before labels exist or the strip has a width.
        if (count == 0 || tab.getWidth() == 0)
            return;
        // Indices are clamped, so on the last page next equals cur and no blending happens.
        View cur = tab.getChildAt(Math.min(currentIndex, count - 1));
        View next = tab.getChildAt(Math.min(currentIndex + 1, count - 1));
        // Example: cur at left 0 and width 100, next at left 100 and width 60, offset 0.5: left
        // becomes 50 and width 80.
        float left = cur.getLeft() + (next.getLeft() - cur.getLeft()) * scrollOffset;
        float width = cur.getWidth() + (next.getWidth() - cur.getWidth()) * scrollOffset;
        int w = scrollerWidth > 0 ? scrollerWidth : (int) width;
        // A new layout is requested only when the width changes, because this runs on every layout
        // pass and every scroll step.
        if (tabScroller.getLayoutParams().width != w) {
            tabScroller.getLayoutParams().width = w;
            tabScroller.requestLayout();
        }
        // A fixed width is centred in the blended span; with scrollerWidth 40 in the example
        // above, the translation is 50 + (80 - 40) / 2 = 70.
        tabScroller.setTranslationX(left + (width - w) / 2);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // position is the page at the left edge and offset is its fraction towards position +
            // 1.
            currentIndex = position;
            scrollOffset = offset;
            placeScroller();
            if (pageChangeListener != null)
                pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }

        public void onPageSelected(int position) {
            for (int i = 0; i < tab.getChildCount(); i++)
                tab.getChildAt(i).setSelected(i == position);
            // With no swipe offset pending, the scroller moves straight to the selected tab;
            // mid-swipe, onPageScrolled and the idle state place it.
            if (scrollOffset == 0) {
                currentIndex = position;
                placeScroller();
            }
            if (pageChangeListener != null)
                pageChangeListener.onPageSelected(position);
        }

        public void onPageScrollStateChanged(int state) {
            // At rest the offset is reset and the scroller snaps to the pager's current item.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentIndex = pager.getCurrentItem();
                scrollOffset = 0;
                placeScroller();
            }
            if (pageChangeListener != null)
                pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The host's pager; it does not page by swipe while the host is in edit mode.
     */
    private class HostPager extends ViewPager {
        HostPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // In edit mode the pager neither intercepts nor handles touches, so no swipe starts
            // and touches are left to the page's own views.
            return !editMode && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !editMode && super.onTouchEvent(ev);
        }
    }
}
