/*
 * Feeds a grid of picture thumbnails and, when groupByDate is set, groups them under date headers.
 * initLoadState queries FileQueryService with a Bundle built from the page parameters. loadData
 * either fills an empty list and builds the date index, or merges into the list it already has.
 * buildDateIndex gives each distinct formatted date a sequential group number, which getGroupId
 * returns per position and getGroupHeaderView shows as a date header. Taps on views with id 4036
 * toggle checking in edit mode or open the file through reader, and the date map is cached
 * alongside the list.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zalrovia.openmaster.base.ui.interfaces.FileDataStore;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.FileExtension;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.gridview.GroupedGridAdapter;
import com.tencent.mtt.uifw2.base.ui.widget.QBFrameLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PictureWallListAdapter extends FileListAdapter
                                    implements View.OnClickListener,
                                               View.OnLongClickListener,
                                               OnItemCheckedListener,
                                               GroupedGridAdapter
{
    /**
     * Fixed at construction. When false, dateIndexMap stays null, header dimensions are never
     * loaded, and every position reports group 0 with the shared blank placeholder header.
     */
    private boolean groupByDate;
    private HashMap dateIndexMap = null;
    private View placeholderView;
    private int headerHeight;
    private int textSize;
    private int sidePadding;
    private int textColor;
    private int backgroundColor;

    public PictureWallListAdapter(Context context, FilePageParam pageParam, boolean groupByDate)
    {
        super(context, pageParam);
        this.groupByDate = groupByDate;
        placeholderView = new View(context);

        if (this.groupByDate)
        {
            loadDimensions();
            dateIndexMap = new HashMap();
        }
    }

    /**
     * Returns 0 when the formatted date is empty, the map is missing or the date has no entry, so
     * such pictures share group id 0.
     */
    private int getDateIndex(FSFileInfo fileInfo)
    {
        String date = formatDate(fileInfo);
        int dateIndex = 0;

        if (!TextUtils.isEmpty(date) && dateIndexMap != null)
        {
            Integer index = (Integer) dateIndexMap.get(date);

            if (index == null)
            {
                dateIndex = 0;
            }
            else
            {
                dateIndex = index.intValue();
            }
        }

        return dateIndex;
    }

    /**
     * The map is cleared first, so it holds only the dates of the list passed in; mergeData passes
     * just the incoming data. Example: date strings "B", "A", "B" sort to A, B, B and map A to 0
     * and B to 1.
     */
    private void buildDateIndex(List list)
    {
        if (groupByDate)
        {
            List<String> dateStrs = new ArrayList<String>();
            FSFileInfo fileInfo;

            // The update clause adds the date after each body fetches the entry, so dateStrs gets
            // one string per entry, duplicates included.
            for (Iterator it = list.iterator(); it.hasNext(); dateStrs.add(formatDate(fileInfo)))
            {
                fileInfo = (FSFileInfo) it.next();
            }

            Collections.sort(dateStrs, new DateStringComparator());
            dateIndexMap.clear();
            int index = 0;
            String tmpDateStr = null;

            for (int i = 0; i < dateStrs.size(); ++i)
            {
                // Sorting makes equal strings adjacent, so comparing with the last distinct string
                // is enough to number each date once.
                if (!StringUtils.isStringEqual(tmpDateStr, dateStrs.get(i)))
                {
                    dateIndexMap.put(dateStrs.get(i), Integer.valueOf(index));
                    tmpDateStr = dateStrs.get(i);
                    index += 1;
                }
            }

            dateStrs.clear();
        }
    }

    private String formatDate(FSFileInfo info)
    {
        // Field f goes to the Date(long) constructor, which reads it as milliseconds since the
        // epoch. The pattern comes from a string resource.
        return com.tencent.mtt.base.utils.DateUtils.formatDate(new Date(info.f), MttResources.getString(2131427462));
    }

    private void loadDimensions()
    {
        headerHeight = MttResources.getDimensionPixelSize(2131361952);
        textSize = MttResources.getDimensionPixelSize(2131361954);
        sidePadding = MttResources.getDimensionPixelSize(2131361953);
        textColor = MttResources.getColor(2131296325);
        backgroundColor = MttResources.getColor(2131296324);
    }

    // header showing the date of the picture at this position
    @Override
    public View getGroupHeaderView(int position, View convertView, ViewGroup parent)
    {
        View headerView = null;

        if (groupByDate)
        {
            // A recycled header is reused. Its first child must be the QBTextView added by
            // createHeaderView. An out-of-range position or a null entry leaves the previous text
            // in place.
            headerView = convertView;

            if (headerView == null)
            {
                headerView = createHeaderView("");
            }

            if (headerView instanceof FrameLayout)
            {
                if (position >= 0 && position < dataList.size())
                {
                    QBTextView headerText = (QBTextView) ((FrameLayout) headerView).getChildAt(0);
                    FSFileInfo info = (FSFileInfo) dataList.get(position);

                    if (headerText != null && info != null)
                    {
                        headerText.setText(formatDate(info));
                    }
                }
            }
        }
        else
        {
            // One shared View is returned for every header when grouping is off.
            headerView = placeholderView;
        }

        return headerView;
    }

    @Override
    public void saveCache(String tag, FileDataStore store)
    {
        super.saveCache(tag, store);

        if (groupByDate)
        {
            // The map goes under the same tag as the list; PictureTabPage.restoreFromCache reads
            // it back with loadMap.
            store.saveMap(tag, dateIndexMap);
        }
    }

    /**
     * A null map keeps the current dateIndexMap; the date groups are not rebuilt from fileList
     * here.
     */
    public void setFileListAndIndex(List fileList, HashMap indexMap)
    {
        if (indexMap != null)
        {
            dateIndexMap = indexMap;
        }

        super.setFileList(fileList);
    }

    /**
     * 16 is Gravity.CENTER_VERTICAL, used both in the layout params and in setGravity. The header
     * sizes and colours stay 0 unless the constructor loaded them for grouping.
     */
    @Override
    protected View createHeaderView(String title)
    {
        QBFrameLayout container = new QBFrameLayout(context);
        FrameLayout.LayoutParams params;
        container.setPadding(sidePadding, 0, sidePadding, 0);
        container.setBackgroundColor(backgroundColor);
        QBTextView headerText = new QBTextView(context);
        params = new FrameLayout.LayoutParams(-1, headerHeight, 16);
        headerText.setLayoutParams(params);
        headerText.setText(title);
        headerText.setGravity(16);
        headerText.setTextColor(textColor);
        headerText.setTextSize(textSize);
        container.addView(headerText);
        return container;
    }

    /**
     * An empty dataList takes the first-load path: copy everything, index its dates, reset the
     * check map and report true, even for an empty query result. Otherwise mergeData decides.
     */
    @Override
    public boolean loadData()
    {
        boolean hasNew = false;
        ArrayList list = initLoadState();

        if (!dataList.isEmpty())
        {
            hasNew = mergeData(list);
        }
        else
        {
            dataList.addAll(list);
            buildDateIndex(dataList);
            initCheckMap();
            hasNew = true;
        }

        return hasNew;
    }

    @Override
    public boolean mergeData(ArrayList newData)
    {
        boolean hasNew = super.mergeData(newData);

        // The date index is rebuilt only when the merge reports new data.
        if (hasNew)
        {
            buildDateIndex(newData);
        }

        return hasNew;
    }

    // header id: index of the date group of the picture at this position
    @Override
    public long getGroupId(int position)
    {
        long dateIndex = 0;

        if (groupByDate)
        {
            // Out-of-range positions and null entries fall into group 0, like every position when
            // grouping is off.
            if (position >= 0 && position < dataList.size())
            {
                FSFileInfo info = (FSFileInfo) dataList.get(position);

                if (info == null)
                {
                    dateIndex = 0;
                }
                else
                {
                    dateIndex = getDateIndex(info);
                }
            }
        }
        else
        {
            dateIndex = 0;
        }

        return dateIndex;
    }

    @Override
    protected ArrayList initLoadState()
    {
        Bundle param = new Bundle();
        param.putByte("fileType", FilePageParam.getFileTypeByte(pageParam.fileType));

        // pageType 3 asks for maxCount Integer.MAX_VALUE and pageType 1 restricts the query to
        // pageParam.path. Other types send only the file type byte.
        if (pageParam.pageType == 3)
        {
            param.putInt("maxCount", Integer.MAX_VALUE);
        }
        else if (pageParam.pageType == 1)
        {
            param.putString("folderPath", pageParam.path);
        }

        return com.tencent.mtt.browser.file.FileQueryService.getInstance().query((byte) 0, param);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FSFileInfo info = null;

        // info stays null for an out-of-range position. The view is still returned, with its
        // position and check state updated but no thumbnail loaded.
        if (position < dataList.size() && position >= 0)
        {
            info = (FSFileInfo) dataList.get(position);
        }

        PictureItemView newView = null;

        // Listeners are attached only when a view is first built; recycled views already carry
        // them.
        if (convertView == null)
        {
            newView = new PictureItemView(context);
            newView.initViews();
            newView.setOnPicWallItemClickedListener(this);
            newView.setOnPicWallItemLongClickedListener(this);
            newView.setItemCheckedListener(this);
        }
        else
        {
            newView = (PictureItemView) convertView;
        }

        newView.setTag(Integer.valueOf(position));
        newView.setPosition(position);
        // The checkbox is visible only in edit mode outside multi-select.
        newView.setCheckBoxVisible(!multiSelect && isEditMode());
        newView.setChecked(isChecked(position));

        if (info != null)
        {
            // The select mark shows only for entries whose field a FileTypeUtils.isType judges to
            // be GIF.
            newView.setSelectMarkVisible(FileTypeUtils.isType(info.a, FileExtension.FILE_EXT_GIF));
            // The thumbnail is requested square, with the grid's column width for both sides.
            newView.loadThumbnail(info,
                                  scrollListener,
                                  PictureGridView.getColumnWidth(context),
                                  PictureGridView.getColumnWidth(context));
        }

        return newView;
    }

    @Override
    public void onClick(View v)
    {
        v.clearFocus();

        // A view with id 4036 must carry an Integer tag, and its parent is passed as the item. In
        // edit mode onItemClick casts that parent to PictureItemView. Any other view goes to
        // FileListAdapter.
        if (v.getId() == 4036)
        {
            onItemClick(null, (View) v.getParent(), ((Integer) v.getTag()).intValue(), 0L);
        }
        else
        {
            super.onClick(v);
        }
    }

    //android.widget.AdapterView.OnItemClickListener

    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // In edit mode the view must be a PictureItemView: the check flips, the checkbox is
        // redrawn and notifyChecked reports the position. Otherwise reader opens the entry,
        // receiving the whole dataList and the position.
        if (isEditMode())
        {
            PictureItemView pictureView = (PictureItemView) view;
            pictureView.setChecked(!pictureView.isChecked());
            pictureView.resetCheckBox();
            pictureView.notifyChecked(position);
        }
        else
        {
            reader.openFile(dataList, position, pageParam);
        }
	}

    @Override
	public boolean onLongClick(View v)
    {
        boolean handled = true;
        v.clearFocus();

        // Checking is toggled only for id 4036 outside multi-select, using the parent
        // PictureItemView and the position from the view's Integer tag. Returning false marks the
        // long click as not consumed.
        if (v.getId() == 4036 && !multiSelect)
        {
            PictureItemView pictureView = (PictureItemView) v.getParent();
            pictureView.setChecked(!pictureView.isChecked());
            pictureView.notifyChecked(((Integer) v.getTag()).intValue());
        }
        else
        {
            handled = false;
        }

		return handled;
	}
}
