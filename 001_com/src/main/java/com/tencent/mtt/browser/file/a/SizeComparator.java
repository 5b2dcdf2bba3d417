/*
 * Orders entries by fileSize, largest first, giving no special place to entries that have d set.
 */
package com.tencent.mtt.browser.file.a;

import com.tencent.mtt.browser.file.FSFileInfo;

public class SizeComparator extends FileComparator {
    public int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        if (fSFileInfo.fileSize > fSFileInfo2.fileSize) {
            return -1;
        }
        if(fSFileInfo.fileSize < fSFileInfo2.fileSize) {
            return 1;
        }
        return 0;
    }
}
