/*
 * Lists picture folders, one row per folder. initLoadState asks the file manager's getFolderList
 * for the page's file type and stores each folder's state in field n. onDataChanged, which
 * sortFileList also uses, moves the folders named in folderOrder to the top in that order and
 * sorts the rest. getView leaves separator rows to FileListAdapter and builds or reuses a
 * FileInfoItemView for every other row. configureItemView gives a resource label to folders whose
 * paths match one of the known suffixes.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListHelper;
import com.zalrovia.openmaster.base.ui.list.IconStyle;
import com.zalrovia.openmaster.base.ui.list.SectionHeaderView;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PictureFolderListAdapter extends FileListAdapter
{
    //album folder path suffixes
    private final static String CAMERA_PATH = "DCIM" + File.separator + "Camera";
    private final static String SCREENSHOTS_PATH = "Pictures" + File.separator + "Screenshots";
    private final static String DCIM_SCREENSHOTS_PATH = "DCIM" + File.separator + "Screenshots";
    private final static String QQ_IMAGES_PATH = "tencent" + File.separator + "QQ_Images";
    private final static String QQ_RECV_PATH = "tencent" + File.separator + "QQfile_recv";
    /**
     * Unlike the other suffixes, WECHAT_PATH is matched with contains, so any folder below it gets
     * that label too.
     */
    private final static String WECHAT_PATH = "tencent" + File.separator + "MicroMsg";

    //folder names moved to the top of the list, in this order
    private ArrayList folderOrder = null;

    public PictureFolderListAdapter(Context context, FilePageParam pageParam)
    {
        super(context, pageParam);
        // With thumbnails off, folderOrder leaves out the root-label and separator names unless
        // showThumbnail is set before the first onDataChanged.
        showThumbnail = false;
    }

    /**
     * Field b must be non-null, since endsWith is called on it. The checks run in order and the
     * first match wins. Both screenshot suffixes give the same resource, and a path matching
     * nothing returns null. Example: a path ending in DCIM/Camera gets the first resource string.
     */
    public String getFolderLabel(FSFileInfo info)
    {
        String label = null;
        String folderPath = info.b;

        if (folderPath.endsWith(CAMERA_PATH))
        {
            label = MttResources.getString(2131427399);
        }
        else if (folderPath.endsWith(SCREENSHOTS_PATH))
        {
            label = MttResources.getString(2131427402);
        }
        else if (folderPath.endsWith(DCIM_SCREENSHOTS_PATH))
        {
            label = MttResources.getString(2131427402);
        }
        else if (folderPath.endsWith(QQ_IMAGES_PATH))
        {
            label = MttResources.getString(2131427400);
        }
        else if (folderPath.endsWith(QQ_RECV_PATH))
        {
            label = MttResources.getString(2131427401);
        }
        else if (folderPath.contains(WECHAT_PATH))
        {
            label = MttResources.getString(2131427404);
        }

        return label;
    }

    @Override
    protected void configureItemView(FileInfoItemView itemView, FSFileInfo info)
    {
        // The label is written back into field i of the entry; PictureCategoryPage.openPicWall
        // later uses it as the wall title. First-line key 5 is used only when a label was found.
        info.i = getFolderLabel(info);

        if (info.i != null)
        {
            itemView.setFirstLineDataKey((byte) 5);
        }
        else
        {
            itemView.setFirstLineDataKey((byte) 1);
        }

        itemView.setSecondLineDataKeys((byte) 4);
    }

    @Override
    protected ArrayList initLoadState()
    {
        byte fileType = FilePageParam.getFileTypeByte(pageParam.fileType);
        // getFolderState fills field n for this page's file type. getView later shows a row as
        // checked only when n equals 1.
        ArrayList files = AppComponents.getFileManager(context).getFolderList(fileType);
        FSFileInfo info;

        for (Iterator it = files.iterator(); it.hasNext();)
        {
            info = (FSFileInfo) it.next();
            info.n = AppComponents.getFileManager(context).getFolderState(info, pageParam.fileType);
        }

        return files;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FSFileInfo info = (FSFileInfo) dataList.get(position);
        View view = null;

        // Rows whose field b equals "__.separator" are drawn by FileListAdapter. The same marker
        // is one of the names folderOrder can pull to the top.
        if (StringUtils.isStringEqual(info.b, "__.separator"))
        {
            view = super.getView(position, convertView, parent);
        }
        else
        {
            FileInfoItemView itemView;

            // A recycled SectionHeaderView cannot serve as an item row, so a new FileInfoItemView
            // is built in that case.
            if (convertView != null && !(convertView instanceof SectionHeaderView))
            {
                itemView = (FileInfoItemView) convertView;
            }
            else
            {
                itemView = new FileInfoItemView(context, IconStyle.ICON_STYLE_MIDDLE);
                itemView.initViews();
            }

            itemView.setIconStyle(IconStyle.ICON_STYLE_MIDDLE);
            itemView.setData(info);
            // The arrow shows in multi-select mode and the checkbox outside it; the root-label row
            // below overrides both.
            itemView.setHasArrow(multiSelect);
            itemView.setHasCheckBox(!multiSelect);
            itemView.setLoading(false);
            configureItemView(itemView, info);

            // The root-label row gets no second line, no checkbox and an arrow. It is never
            // checked and never wired to the check listener, so it cannot join a selection.
            if (StringUtils.isStringEqual(info.a, FileListHelper.rootLabel))
            {
                itemView.setSecondLineDataKeys(null);
                itemView.setHasCheckBox(false);
                itemView.setHasArrow(true);
                itemView.setChecked(false);
            }
            else
            {
                itemView.setChecked(info.n == 1);
                itemView.setPosition(position);
                itemView.setItemCheckedListener(this);
                itemView.setItemChecked(isChecked(position));
            }

            FSFileInfo thumbnailInfo = info.a();
            thumbnailInfo.b = thumbnailInfo.h;
            itemView.bindFileInfo(thumbnailInfo, scrollListener);
            itemView.updateText();
            view = itemView;
        }

        return view;
    }

    /**
     * A first load is sorted rather than merged; the known folders go first there too.
     */
    @Override
    public void sortFileList(ArrayList data)
    {
        onDataChanged(data);
    }

    /**
     * Lists of zero or one entries are left unchanged. folderOrder is built once, on the first
     * call with more than one entry, so a later change to showThumbnail does not reach it.
     * Example: with showThumbnail false the order is Camera, DCIM, Screenshots, MicroMsg,
     * QQ_Images, QQfile_recv, so entries taken for Camera precede those taken for Screenshots,
     * ahead of all unlisted folders.
     */
    @Override
    public void onDataChanged(ArrayList fileList)
    {
        if (fileList.size() > 1)
        {
            if (folderOrder == null)
            {
                folderOrder = new ArrayList();

                if (showThumbnail)
                {
                    folderOrder.add(FileListHelper.rootLabel);
                    folderOrder.add("__.separator");
                }

                folderOrder.add("Camera");
                folderOrder.add("DCIM");
                folderOrder.add("Screenshots");
                folderOrder.add("MicroMsg");
                folderOrder.add("QQ_Images");
                folderOrder.add("QQfile_recv");
            }

            ArrayList albumList = new ArrayList();
            Iterator it = folderOrder.iterator();
            FSFileInfo info;

            while (it.hasNext())
            {
                String folderName = (String) it.next();

                // The for header appends each result after the body runs. A null result breaks out
                // before anything is appended, ending that name.
                for (; ; albumList.add(info))
                {
                    info = com.tencent.mtt.browser.file.FileSorter.takeByName(fileList, folderName);

                    if (info == null)
                    {
                        break;
                    }
                }
            }

            com.tencent.mtt.browser.file.FileSorter.sortByOrder(fileList, pageParam.sortByName);
            // sortByOrder sorts only what is left in fileList with pageParam.sortByName; inserting
            // at index 0 then puts the taken entries first in folderOrder order.
            fileList.addAll(0, albumList);
        }
    }
}
