package com.tencent.mtt.browser.file.a;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class NameComparator extends FileComparator {
    public int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        // A directory sorts before a file, and a file against a directory falls through to 1. Two
        // of the same kind compare by name.
        int i = 1;
        if (fSFileInfo.isDirectory && !fSFileInfo2.isDirectory) {
            return -1;
        }
        if (fSFileInfo.isDirectory || !fSFileInfo2.isDirectory) {
            i = StringUtils.compareString(fSFileInfo.fileName, fSFileInfo2.fileName);
        }
        return i;
    }
}
