/*
 * Orders entries by a, with entries that have d set placed first.
 */
package com.tencent.mtt.browser.file.a;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class NameComparator extends FileComparator {
    public int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        int i = 1;
        if (fSFileInfo.d && !fSFileInfo2.d) {
            return -1;
        }
        // Only a first entry without d against a second with d skips this, keeping the initial 1.
        if (fSFileInfo.d || !fSFileInfo2.d) {
            i = StringUtils.compareString(fSFileInfo.a, fSFileInfo2.a);
        }
        return i;
    }
}
