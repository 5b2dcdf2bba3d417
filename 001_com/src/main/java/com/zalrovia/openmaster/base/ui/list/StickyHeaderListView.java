/*
 * Puts three overlays on the file list page: a frame for the pinned group header at the top, a
 * letter side bar on the right, and a centred bubble the side bar is given. After
 * setGroupTitleAdapter, scroll events ask the adapter for the header of the first visible row and
 * show it in the frame; when the next row opens a new group while scrolling down, the frame is
 * scrolled up instead so the old header moves out. The side bar stays hidden until
 * refreshGroupHeader or createEmptyView shows it.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class StickyHeaderListView extends FileListPage implements AbsListView.OnScrollListener
{
    private FileSideBar sideBar = null;

    private QBTextView headerView = null;

    private FrameLayout headerContainer = null;

    private GroupTitleAdapter adapter2 = null;

    private View currentHeader = null;

    /**
     * Previous first visible index, -1 before any scroll, so the first event always counts as
     * scrolling down.
     */
    private int lastPosition = -1;

    public StickyHeaderListView(Context context, FileListViewAdapterBase adapter,
            FilePageParam param)
    {
        super(context, adapter, param);
        initViews2();
    }

    private boolean isScrollingDown(int first)
    {
        boolean result = first >= lastPosition;
        lastPosition = first;
        return result;
    }

    private void initViews2()
    {
        headerContainer = new FrameLayout(context);
        FrameLayout.LayoutParams headerLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(headerLp);
        this.addView(headerContainer);

        sideBar = new FileSideBar(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                MttResources.getDimensionPixelOffset(R.dimen.main_list_button_layout_mark_width),
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        sideBar.setLayoutParams(lp);
        addView(sideBar);
        sideBar.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(adapter);

        headerView = new QBTextView(context);
        headerView.setTextSize(MttResources.getDimensionPixelOffset(R.dimen.list_alpha_index_text_width));
        headerView.setTextColor(0xff2a90f5);
        headerView.setBackgroundResource(R.drawable.big_bg);
        headerView.setGravity(Gravity.CENTER);

        int size = MttResources.getDimensionPixelOffset(R.dimen.list_alpha_index_width);
        FrameLayout.LayoutParams alphaLayoutParams = new FrameLayout.LayoutParams(size, size);
        alphaLayoutParams.gravity = Gravity.CENTER;
        headerView.setLayoutParams(alphaLayoutParams);
        headerView.setVisibility(View.GONE);
        this.addView(headerView);
        sideBar.setTextView(headerView);

        listView.setOnScrollListener(this);
    }

    public void showGroupHeader(int position, int nextGroupOffset)
    {
        View header = adapter2.getGroupHeaderView(currentHeader, position);
        // Passing currentHeader lets the adapter reuse it; getting back null or that same view
        // leaves the frame as it is.
        if (header == null || header == currentHeader)
        {
            return;
        }
        // Dropping index 0 before each add keeps at most two headers in the frame, the newest
        // last.
        if (headerContainer.getChildCount() > 1)
        {
            headerContainer.removeViewAt(0);
        }
        headerContainer.addView(header, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, nextGroupOffset));
        currentHeader = header;
    }

    /**
     * Called once the adapter holds new data: the side bar shows, and the pinned header follows the
     * first visible row again.
     */
    public void refreshGroupHeader()
    {
        createEmptyView();
        if (adapter2 != null)
        {
            int first = listView.getFirstVisiblePosition();
            // Uses the same first + 1 lookup as onScroll for the header's height, and does nothing
            // until setGroupTitleAdapter has run.
            showGroupHeader(first, adapter2.getNextGroupOffset(first + 1));
        }
    }

    public void createEmptyView()
    {
        if (sideBar != null && sideBar.getVisibility() != View.VISIBLE)
        {
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        if (adapter2 == null || headerContainer == null)
        {
            return;
        }
        View firstChild = view.getChildAt(0);
        int firstChildTop = firstChild != null ? firstChild.getTop() : 0;
        int nextGroupOffset = adapter2.getNextGroupOffset(firstVisibleItem + 1);
        boolean isDown = isScrollingDown(firstVisibleItem);
        // The header stays unscrolled unless the row after the first starts a new group and the
        // first visible index has not decreased.
        if (!adapter2.hasGroupHeader(firstVisibleItem + 1) || !isDown)
        {
            showGroupHeader(firstVisibleItem, nextGroupOffset);
            headerContainer.scrollTo(0, 0);
        }
        else
        {
            int offset = firstChildTop + adapter2.getGroupHeaderHeight(firstVisibleItem);
            int result = nextGroupOffset - offset;
            // Example: firstChildTop -30, header height 40 and nextGroupOffset 60 give offset 10
            // and result 50, so the frame scrolls up 50; a result of 0 or less, or 60 or more,
            // leaves the frame where it was.
            if (result > 0 && result < nextGroupOffset)
            {
                headerContainer.scrollTo(0, result);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {}

    public void setGroupTitleAdapter(GroupTitleAdapter adapter)
    {
        adapter2 = adapter;
        // Re-registering makes this page the list's scroll listener again, replacing any other set
        // since construction.
        listView.setOnScrollListener(this);
    }
}
