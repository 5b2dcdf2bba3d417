/*
 * Grid of picture thumbnails whose column count follows the screen's shape. Spacing and padding
 * come from shared resources. A single column width is computed from the shorter screen side so
 * that three columns fill a portrait screen, and it is cached in a static field used by every grid
 * and by PictureItemView heights. initGrid applies the spacing, the padding and the first column
 * count, and onSizeChanged recomputes the count when the size changes later.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.uifw2.base.ui.gridview.QBGridView;

public class PictureGridView extends QBGridView implements Refreshable {

    public static int columnSpacing = MttResources
            .getDimensionPixelSize(2131361955);

    public static int horizontalPadding = MttResources
            .getDimensionPixelSize(2131361956);

    /**
     * Zero until the first getColumnWidth call, then never recomputed; shared by all grids.
     */
    private static int columnWidth = 0;

    private FilePageParam pageParam;

    public PictureGridView(Context paramContext, BaseAdapter paramQbListAdapter,
            FilePageParam pageParam) {
        super(paramContext);
        this.pageParam = pageParam;
        // Scroll events go to the app's task scheduler.
        setOnScrollListener(AppComponents.getTaskScheduler(paramContext));
    }

    public static int getColumnWidth(Context context) {
        // Uses the smaller side, so the width is the same in either orientation. For example, a
        // shorter side of 720 with spacing 8 and padding 12 gives (720 - 16 - 24) / 3 = 226.
        if (columnWidth <= 0) {
            // 获得显示屏的高宽，取出最小值
            int displayWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            columnWidth = (displayWidth - columnSpacing * 2 -
                    horizontalPadding * 2) / 3;
        }
        return columnWidth;
    }

    private int calcColumnCount(int paramInt1, int paramInt2) {
        int cols;
        // When the first size is larger than the second, the count is as many cached-width columns
        // as fit; adding one spacing accounts for n columns having only n - 1 gaps. For example,
        // 1280 by 720 with width 226, spacing 8 and padding 12 gives (1280 - 24 + 8) / (226 + 8) =
        // 5. Otherwise the count is fixed at 3.
        if (paramInt1 > paramInt2) {
            int colWidth = PictureGridView.getColumnWidth(getContext());
            cols = (Math.max(paramInt1, paramInt2) - horizontalPadding * 2 + columnSpacing)
                    / (colWidth + columnSpacing);
        } else {
            cols = 3;
        }
        return cols;
    }

    @Override
    public boolean isRefreshing() {
        return true;
    }

    public void onPrepare() {
        initGrid();
    }

    @Override
    public void refresh() {

    }

    public void onSizeChanged(int paramInt1, int paramInt2) {
        int cols = calcColumnCount(paramInt1, paramInt2);
        setNumColumns(cols);
    }

    public void initGrid() {
        // 缩略图之间的水平和垂直间隔
        setHorizontalSpacing(columnSpacing);
        setVerticalSpacing(columnSpacing);
        setSelector(new ColorDrawable(MttResources
                .getColor(2131296263)));
        // Both sides use horizontalPadding, with 10 pixels at the bottom and none at the top.
        setPadding(horizontalPadding, 0, horizontalPadding, 10);
        setHeadersIgnorePadding(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 不裁剪内边距区域，使内容可以滚动到内边距中
        setClipToPadding(false);
        setStickyHeaderIsTranscluent(true);
        // Uses the screen size at build time; later changes arrive through onSizeChanged.
        int cols = calcColumnCount(ScreenUtils.getScreenWidth(getContext()),
                ScreenUtils.getScreenHeight(getContext()));
        // 设置每行列数
        setNumColumns(cols);
    }

    public View getContentView() {
        return null;
    }

    public CheckChangeListener getFileAdapter() {
        // The adapter must implement CheckChangeListener, which is how setFileAdapter installs it.
        return (CheckChangeListener) getAdapter();
    }

    public FilePageParam getPageParam() {
        return pageParam;
    }

    public void setFileAdapter(CheckChangeListener fileAdapter) {
        setAdapter((ListAdapter) fileAdapter);
    }

}
