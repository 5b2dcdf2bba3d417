/*
 * Prepends two rows to a caller's list of FSFileInfo entries: an up-level row labelled with the
 * parent_dir string, then a separator row. The list is changed in place, so whatever was at index
 * 0 ends up at index 2.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.List;

public class FileListHelper
{
    public static final String upLabel = MttResources.getString(R.string.parent_dir);

    public static final String rootLabel = MttResources.getString(R.string.sdcard_root);

    public static void addNavigationItems(Context context, List<FSFileInfo> list)
    {
        // Create Up-Level item.
        FSFileInfo parentItem = new FSFileInfo();
        parentItem.a = upLabel;
        parentItem.b = upLabel;
        parentItem.d = true;
        parentItem.g = false;
        ArrayList<FSFileInfo> defaultStorages = AppComponents.getFileManager(context)
            .getStorageList();
        if (defaultStorages != null && defaultStorages.size() > 0)
        {
            FSFileInfo storageInfo = defaultStorages.get(0);
            // h and f are set only when the first storage entry exists and its b is non-empty;
            // otherwise they keep whatever a new FSFileInfo holds.
            if (storageInfo != null && !TextUtils.isEmpty(storageInfo.b))
            {
                parentItem.h = storageInfo.b;
                parentItem.f = Long.MIN_VALUE;
            }
        }
        parentItem.m = FilePageFactory.createSdcardPage();

        list.add(0, parentItem);

        // Add a separator line underneath.
        FSFileInfo seperatorItem = new FSFileInfo();
        // a and b both hold the same marker string, and g is true here but false on the up-level
        // row.
        seperatorItem.a = "__.separator";
        seperatorItem.b = "__.separator";
        seperatorItem.g = true;
        list.add(1, seperatorItem);
    }
}
