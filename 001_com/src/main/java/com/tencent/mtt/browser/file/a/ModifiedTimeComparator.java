package com.tencent.mtt.browser.file.a;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class ModifiedTimeComparator extends FileComparator {
    public int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        // Directories come first and sort among themselves by name. Files sort by modified time,
        // older first, since an earlier time keeps -1.
        int i = -1;
        if (fSFileInfo.isDirectory && !fSFileInfo2.isDirectory) {
            return -1;
        }
        if (!fSFileInfo.isDirectory && fSFileInfo2.isDirectory) {
            return 1;
        }
        if (fSFileInfo.isDirectory && fSFileInfo2.isDirectory) {
            return StringUtils.compareString(fSFileInfo.fileName, fSFileInfo2.fileName);
        }
        if (fSFileInfo.modifiedTime > fSFileInfo2.modifiedTime){
            i = 1;
        }else if (fSFileInfo.modifiedTime >= fSFileInfo2.modifiedTime) {
            return 0;
        }
        return i;
    }
}
