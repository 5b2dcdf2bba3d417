/*
 * Orders FSFileInfo entries by comparing their groupKey strings, which sortByName fills with
 * normalized names beforehand; both keys must be non-null.
 */
package com.tencent.mtt.base.utils;

import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.Comparator;

public class FileNameComparator implements Comparator {
    public int compareByName(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        return fSFileInfo.groupKey.compareTo(fSFileInfo2.groupKey);
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByName((FSFileInfo) obj, (FSFileInfo) obj2);
    }
}
