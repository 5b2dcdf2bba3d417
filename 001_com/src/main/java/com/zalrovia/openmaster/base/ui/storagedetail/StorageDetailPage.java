/*
 * Shows how storage space is used: a pie chart with the used percentage and per-type sizes, above
 * a two-column grid with one item per map entry. onPageCreated loads the chart size and then
 * derives the chart margin from it. createContentView gathers sizes into an ordered map, builds
 * the chart from it, then turns every entry except key 0 into an item view. Totals come from
 * summing stats over all storage roots, and the categories listed in typeOrder come from the file
 * manager.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.StorageInfo;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.base.utils.FileOperationHub;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class StorageDetailPage extends FunctionPageBase {
    private QBLinearLayout container; // outmost container
    private StoragePieView chart;
    private StorageItemGrid itemGrid;
    private ArrayList items;
    private int chartSize;
    /**
     * Set by computeItemWidth in onPageCreated and used as the chart's top margin, with 1.2 times
     * it below.
     */
    private int chartMargin = -1;
    // content types and sizes
    private LinkedHashMap sizeByType = new LinkedHashMap();
    private long totalSize = -1, usedSize = -1;
    /**
     * Order in which categories are queried and, through the map, shown.
     */
    private byte[] typeOrder = new byte[] { 2, 4, 3, 5, 1, 6 };
    
    /**
     * Adds field b (sum true) or field a (sum false) of the storage info for every storage
     * directory; with no directories the result is 0.
     */
    private long computeSize(boolean sum) {
        long size = 0L;
        ArrayList<File> roots = SettingsHelper.getStorageDirs(context);
        StorageInfo stats;
        for (File f : roots) {
            stats = SettingsHelper.getStorageInfo(f.getAbsolutePath(), context);
            size += sum ? stats.b : stats.a;
        }
        
        return size;
    }
    
    private void loadSizes() {
        totalSize = computeSize(true);
        // Used space is the true-sum minus the false-sum.
        usedSize = totalSize - computeSize(false);
        
        // analyze by types
        long typeSize;
        long known = 0L;
        for (byte type : typeOrder) {
            typeSize = AppComponents.getFileManager(context).getCategorySize(type);
            sizeByType.put(type, typeSize);
            known += typeSize;
        }
        // remaining usage, stored under type 10
        long remaining = usedSize - known;
        sizeByType.put((byte)10, remaining);
        // free space, stored under key 0
        sizeByType.put((byte)0, totalSize - usedSize);
    }
    
    private void buildChart() {
        // The int cast truncates the percentage: 30 of 120 gives 25, and 31 of 120 gives 25.83,
        // stored as 25.
        int used = (int)(usedSize / (float)totalSize * 100);
        
        // chart
        chart = new StoragePieView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(chartSize, chartSize);
        // Example: chartMargin 209 gives 209 above the chart and (int)250.8 = 250 below it.
        params.setMargins(0, chartMargin, 0, (int)(chartMargin * 1.2));
        chart.setLayoutParams(params);
        
        chart.setValues(used, FileOperationHub.formatSize(context, usedSize), FileOperationHub.formatSize(context, totalSize));
        // Passes every map entry, including keys 10 and 0, to the chart.
        for (byte type : (Set<Byte>)sizeByType.keySet()) {
            chart.setTypeSize(type, (long)sizeByType.get(type));
        }
        
        chart.invalidate();
    }
    
    private int computeItemWidth() {
        int iconWidth = MttResources.getDimensionPixelSize(2131362024);
        int itemMargin = MttResources.getDimensionPixelSize(2131362006);
        int itemHeight = MttResources.getDimensionPixelOffset(2131361972);

        // Uses the longer screen side, so the result doesn't change with orientation.
        int availW = Math.max(
                ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context))
                - ScreenUtils.getStatusBarHeight(context);

        // Example: longer side 1920 and status bar 60 give 1860; with itemHeight 100, iconWidth
        // 80, itemMargin 20 and chartSize 600 that leaves 880, and 880 / 4.2 truncates to 209.
        return (int)((availW - itemHeight - 3 * iconWidth - 2 * itemMargin - chartSize) / 4.2F);
    }
    
    @Override
    public void onPageCreated() {
        loadDimens();
        // loadDimens must run first, because computeItemWidth subtracts chartSize.
        chartMargin = computeItemWidth();
        items = new ArrayList();
    }
    
    public void loadDimens() {
        chartSize = MttResources.getDimensionPixelSize(2131362017);
    }

    @Override
    public void onAttach() {
        FilePageParam page = ((FilePageParam)window.getBundle().
                getParcelable("normalPageParams"));
        window.setTitleParam(FunctionWindowConfigs.createTitleConfig(page.title));
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    protected View createContentView() {
        // Fills sizeByType before buildChart and the item loop read it.
        loadSizes();
        
        ScrollView root = new ScrollView(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container = new QBLinearLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        
        buildChart();
        
        itemGrid = new StorageItemGrid(context);
        
        // items
        for (byte type : (Set<Byte>)sizeByType.keySet()) {
            // The six listed categories plus key 10 make seven items, and the grid puts four in
            // its left column and three in its right.
            if(type!=0) { // don't show the usage entry
                items.add(new StorageItemView(context, type, (long)(sizeByType.get(type))));
            }
        }
        
        itemGrid.setItems(items);
        
        container.addView(chart);
        container.addView(itemGrid);
        
        root.addView(container);
        return root;
    }

}
