/*
 * Adapter for the video category, working in two modes chosen by pageParam.pageType. At type 6 it
 * shows the files of one group, taken from the current dataList or from the movieInfos extra. At
 * other types it queries the file service for the page's file type, groups the results with
 * FileGroupHelper, and stores each item's state from the file manager in n. Items with the d flag
 * are expanded to their children when data is loaded and when checked items are read. Sorting, row
 * text and view binding depend on the mode and on the d flag.
 */
package com.zalrovia.openmaster.base.ui.filecategory.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.IconStyle;
import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.FileGroupHelper;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileSorter;

import java.io.File;
import java.util.ArrayList;

public class VideoFileList extends FileListAdapter
{
    public VideoFileList(Context context, FilePageParam params)
    {
        super(context, params);
    }

    private void updateFileStates(ArrayList<FSFileInfo> fileList)
    {
        // Each child gets its own state; an item with the d flag is set to 1 when any child's
        // state is 1 and is otherwise left unchanged. Example: child states 0, 1, 0 give the item
        // n = 1.
        for (FSFileInfo info : fileList) {
            if (info.d) {
                ArrayList<FSFileInfo> children = FileGroupHelper.getChildList(info);
                for (FSFileInfo child : children) {
                    if (child != null) {
                        child.n = AppComponents.getFileManager(context).getFileState(child, pageParam.fileType);

                        // A folder is marked when any of its children is
                        if (child.n == 1)
                            info.n = 1;
                    }
                }
            } else
                info.n = AppComponents.getFileManager(context).getFileState(info, pageParam.fileType);
        }
    }

    @Override
    protected void configureItemView(FileInfoItemView itemView, FSFileInfo info)
    {
        itemView.setFirstLineDataKey(info.i != null ? (byte) 5 : (byte) 1);
        itemView.setApkLineDataKeys(null);

        // Three second-line layouts: items with the d flag that match either FileGroupHelper
        // constant or carry a label, other items with the d flag, and items without it.
        if (info.d) {
            if (StringUtils.isStringEqual(info.i, FileGroupHelper.a_3)
                    || StringUtils.isStringEqual(info.i, FileGroupHelper.c)
                    || !TextUtils.isEmpty(info.label))
                itemView.setSecondLineDataKeys((byte) 3, (byte) 16, (byte) 10, (byte) 17);
            else
                itemView.setSecondLineDataKeys((byte) 11, (byte) 3, (byte) 10, (byte) 18);
        } else
            itemView.setSecondLineDataKeys((byte) 3, (byte) 16, (byte) 2, (byte) 18);

        itemView.updateText();
    }

    @Override
    public void sortFileList(ArrayList fileList)
    {
        // Lists of zero or one item are left as they are. At type 6 a special folder is sorted
        // with FileSorter.sortByOrder and any other by name; at other types
        // FileGroupHelper.arrangeFiles orders the list.
        if (fileList.size() > 1) {
            if (pageParam.pageType == 6) {
                if (pageParam.isSpecialFolder)
                    FileSorter.sortByOrder(fileList, true);
                else
                    FileGroupHelper.sortByName(fileList);
            } else
                FileGroupHelper.arrangeFiles(fileList, false);
        }
    }

    @Override
    public boolean loadData()
    {
        return super.loadData();
    }

    // A reload merges fresh groups; they are put in order as a first load is.
    @Override
    public void onDataChanged(ArrayList fileList)
    {
        sortFileList(fileList);
    }

    // Folders stand for their child files
    @Override
    public void onDataLoaded(ArrayList fileList)
    {
        // An item with no child list contributes nothing, and only the flattened list reaches the
        // base class.
        ArrayList dataList = new ArrayList();

        for (FSFileInfo info : (ArrayList<FSFileInfo>)fileList) {
            if (info.d) {
                ArrayList<FSFileInfo> children = FileGroupHelper.getChildList(info);
                if (children != null)
                    dataList.addAll(children);
            } else
                dataList.add(info);
        }

        super.onDataLoaded(dataList);
    }

    @Override
    public void addAllFiles(ArrayList fileList)
    {
        super.addAllFiles(fileList);

        // At type 6 with extras, every file added to the adapter is also removed, by equals, from
        // the movieInfos list in the extras.
        if (pageParam.pageType == 6 && pageParam.extras != null) {
            ArrayList<FSFileInfo> dirFiles = pageParam.extras.getParcelableArrayList("movieInfos");

            for (FSFileInfo info : (ArrayList<FSFileInfo>)fileList)
                dirFiles.remove(info);
        }
    }

    @Override
    public void setEditMode(boolean editMode)
    {
        // The checked files are handed to a newly launched file page, and edit mode is then
        // exited. With exactly one storage directory and root not enabled, the target is a page
        // for that directory; otherwise it is the home page. The launch mode is 1 when editMode is
        // true and 2 otherwise.
        ArrayList selectedFolders = SettingsHelper.getStorageDirs(context);
        FilePageParam params;

        if (selectedFolders.size() == 1 && !ApplicationInitializer.isRootEnabled()) {
            String path = ((File)selectedFolders.get(0)).getAbsolutePath();
            params = FilePageFactory.createFilePageForPath(context, path, true);
        } else
            params = FilePageFactory.createHomePage();

        int result = editMode ? 1 : 2;
        PageLauncher.launchFilePageWithSources(context, params, result, getCheckedItems());
        exitEditMode();
    }

    @Override
    protected ArrayList initLoadState()
    {
        ArrayList fileList = null;

        if (pageParam.pageType == 6) {
            // At type 6, data already in the adapter takes precedence over the extras, so a reload
            // returns the current dataList itself; with neither, an empty list is used.
            if (!dataList.isEmpty())
                fileList = dataList;
            else if (pageParam.extras != null)
                fileList = pageParam.extras.getParcelableArrayList("movieInfos");
            else
                fileList = new ArrayList();
        } else {
            Bundle extra = new Bundle();
            // At other types the file service is queried with the page's file type as a byte, and
            // the grouped result has its states filled in before it is returned.
            extra.putByte("fileType", FilePageParam.getFileTypeByte(pageParam.fileType));

            ArrayList<FSFileInfo> srcFiles = com.tencent.mtt.browser.file.FileQueryService.getInstance().query((byte)0, extra);
            fileList = FileGroupHelper.groupFiles(context, srcFiles);
            updateFileStates(fileList);
        }

        return fileList;
    }

    @Override
    public ArrayList getCheckedItems()
    {
        ArrayList dataList = new ArrayList();

        // Checked items with the d flag are replaced by their children, so callers such as
        // setEditMode receive files; an item without a child list adds nothing.
        for (FSFileInfo info : (ArrayList<FSFileInfo>)super.getCheckedItems()) {
            if (info.d) {
                ArrayList<FSFileInfo> children = FileGroupHelper.getChildList(info);
                if (children != null)
                    dataList.addAll(children);
            } else
                dataList.add(info);
        }

        return dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FSFileInfo info = (FSFileInfo)dataList.get(position);
        View view = convertView;

        // A recycled row is reused as it is; new rows use the large icon style.
        if (convertView == null) {
            FileInfoItemView item = new FileInfoItemView(context, IconStyle.ICON_STYLE_LARGE);
            item.initViews();
            item.setItemCheckedListener(this);
            view = item;
        }

        // childCount is recomputed on every bind and is 0 when there is no child list.
        if (info.d) {
            ArrayList<FSFileInfo> children = FileGroupHelper.getChildList(info);
            if (children == null)
                info.childCount = 0;
            else
                info.childCount = children.size();
        }

        FileInfoItemView itemView = (FileInfoItemView)view;
        itemView.setData(info);
        itemView.setHasArrow(false);
        // The checkbox is shown unless checkHidden is set.
        itemView.setHasCheckBox(!checkHidden);
        itemView.setItemChecked(isChecked(position));
        itemView.setExpanded(false);
        // setChecked follows the stored n state, separately from the selection passed to
        // setItemChecked.
        itemView.setChecked(info.n == 1 ? true : false);

        configureItemView(itemView, info);

        itemView.setPosition(position);
        itemView.bindFileInfo(info, scrollListener);

        return view;
    }
}
