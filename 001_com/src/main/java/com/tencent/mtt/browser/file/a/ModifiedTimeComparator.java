/*
 * Orders entries by f, smaller first. Entries with d set are placed ahead, and those are ordered
 * among themselves by a.
 */
package com.tencent.mtt.browser.file.a;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class ModifiedTimeComparator extends FileComparator {
    public int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        int i = -1;
        if (fSFileInfo.d && !fSFileInfo2.d) {
            return -1;
        }
        if (!fSFileInfo.d && fSFileInfo2.d) {
            return 1;
        }
        if (fSFileInfo.d && fSFileInfo2.d) {
            return StringUtils.compareString(fSFileInfo.a, fSFileInfo2.a);
        }
        // Example: f of 100 against 200 skips both branches and returns the initial -1; equal
        // values return 0.
        if (fSFileInfo.f > fSFileInfo2.f){
            i = 1;
        }else if (fSFileInfo.f >= fSFileInfo2.f) {
            return 0;
        }
        return i;
    }
}
