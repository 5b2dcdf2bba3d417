/*
 * Supplies a fixed grid of nine file-category cells, each a CategoryItemView with an icon, a label
 * and a file count, and opens the matching file page when a cell is tapped. The constructor loads
 * icons and labels. loadData fills the parallel categoryTypes and categoryIds arrays and the
 * counts. getView then binds row i from index i of all four, so loadData must run before any row
 * is drawn or clicked. Counts arrive through updateCounts keyed by category type, and
 * onDataChanged redraws every row.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.IconCache;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter implements View.OnClickListener, CheckChangeListener {

    private Context context;

    /**
     * Row icons by position; its size is the row count, so it must keep the same length and order
     * as labels, categoryTypes and categoryIds.
     */
    private ArrayList icons;

    private ArrayList labels;

    /**
     * File counts keyed by category type, not by position; a type missing here reads as -1 in
     * getView and the cell's count text is left unchanged.
     */
    private SparseIntArray counts;

    /**
     * Category type for each row, assigned only in loadData and null until then.
     */
    protected byte[] categoryTypes;

    protected int[] categoryIds;

    private Resources resources;

    /**
     * The view most recently bound at position 1, handed out through getSecondItemView.
     */
    protected CategoryItemView secondItemView;
    
    public CategoryAdapter(Context context) {
        super();
        this.context = context;
        this.resources = this.context.getResources();
        this.icons = new ArrayList();
        this.labels = new ArrayList();
        this.counts = new SparseIntArray();
        loadResources();
    }

    private void loadResources() {
        icons.clear();
        icons.add(resources.getDrawable(2130837551));
        icons.add(resources.getDrawable(2130837550));
        icons.add(resources.getDrawable(2130837549));
        icons.add(resources.getDrawable(2130837553));
        icons.add(resources.getDrawable(2130837546));
        icons.add(resources.getDrawable(2130837554));
        icons.add(resources.getDrawable(2130837548));
        icons.add(resources.getDrawable(2130837547));
        icons.add(resources.getDrawable(2130837552));

        labels.clear();
        labels.add(resources.getString(2131427489));
        labels.add(resources.getString(2131427486));
        labels.add(resources.getString(2131427494));
        labels.add(resources.getString(2131427483));
        labels.add(resources.getString(2131427481));
        labels.add(resources.getString(2131427495));
        labels.add(resources.getString(2131427484));
        labels.add(resources.getString(2131427482));
        labels.add(resources.getString(2131427491));
    }

    public CategoryItemView getSecondItemView() {
        return secondItemView;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Nine rows, one per icon added in loadResources.
        return icons.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        View view = reuseView;
        // A new cell gets the label as its initial title; new and reused cells are both rebound
        // below.
        if (reuseView == null) view = new CategoryItemView(context, (String) labels.get(position));

        CategoryItemView itemView = (CategoryItemView) view;

        itemView.setIconDrawable((Drawable) icons.get(position));
        itemView.setMainText((String) labels.get(position));

        // Example: position 1 has type 4; if updateCounts stored 12 for type 4 the cell shows
        // "12", while before any update the -1 default leaves the text as it was.
        int count = counts.get(categoryTypes[position], -1);
        if (count >= 0) itemView.setDescribeText(Integer.toString(count));

        view.setTag(position);
        view.setOnClickListener(this);

        // Category types 8, 9 and 11 show no new-file indicator
        if (categoryTypes[position] != 8
                && categoryTypes[position] != 9
                && categoryTypes[position] != 11) {
            itemView.setNewFileIndicatorIcon(IconCache.createCircleBitmap(categoryTypes[position]));
            itemView.setNewFileIndicatorVisible(AppComponents.getFileManager(context).hasNewFiles(categoryTypes[position]));
        }
        
        // Type 11 is the last row; while the preference hides it, the cell keeps its space but
        // draws nothing and turns on multi-click detection, and its count line is removed in both
        // cases.
        if(categoryTypes[position] == 11){
            if(((AppPreferences)AppComponents.getPrimaryStore(context)).isImportedEntryHidden()){
                itemView.setAllSubViewVisibility(View.INVISIBLE);
                itemView.setEnableDetectMultiClick(true);
            }else{
                itemView.setAllSubViewVisibility(View.VISIBLE);
                itemView.setEnableDetectMultiClick(false);
            }
            itemView.setDescribeTextVisibility(View.GONE);
        }else{
            // Reset for every other type too, since a recycled view may still carry the hidden
            // state from the type 11 row.
            itemView.setAllSubViewVisibility(View.VISIBLE);
            itemView.setEnableDetectMultiClick(false);
        }

        if (position == 1) {
            secondItemView = (CategoryItemView) view;
        }

        return view;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // The tag is the position stored in getView. Example: position 0 launches the page for
        // type 2 with id 4012 and reports id 4012.
        int position = (Integer) view.getTag();

        PageLauncher.launchFilePage(context, FilePageFactory.createPageByType(categoryTypes[position]), categoryIds[position]);
        
        AnalyticsReporter.reportEvent(context, "CategoryClicks", categoryIds[position]);
    }

    @Override
    public void onDataChanged(byte uniqueId) {
        // The id is ignored; every row is rebound, picking up new counts and new-file flags.
        notifyDataSetChanged();
    }

    public void updateCounts(SparseIntArray cnts) {
        // Each category type gets an entry, 0 when the source has nothing under
        // FilePageParam.getKey for it, so after an update every visible count line shows a number;
        // views are not refreshed here.
        counts.clear();
        for (byte c : categoryTypes) {
            counts.put(c, cnts.get(FilePageParam.getKey(c), 0));
        }
    }
    
    @Override
    public Context getHostContext() {
        return this.context;
    }

    @Override
    public void onPageVisible(boolean visible) {
        return;
    }

    @Override
    public boolean loadData() {
        // This order fixes the row order and must match the icon and label order in loadResources.
        categoryTypes = new byte[] {2, 4, 3, 5, 1, 6, 9, 8, 11};
        
        categoryIds = new int[] {4012, 4014, 4018, 4011, 4010, 4015, 4020, 4016, 4300};
        // Counts are copied only when the file manager already has them; otherwise cells keep
        // their existing text until updateCounts runs.
        if(AppComponents.getFileManager(context).hasCategoryCounts()){
            updateCounts(AppComponents.getFileManager(context).getCategoryCounts());
        }
        return true;
    }

    @Override
    public void onPause() {
        return;
    }

    @Override
    public void onResume() {
        return;
    }

}
