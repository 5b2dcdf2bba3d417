/*
 * Orders entries for an extension sort. Entries with d set come before those without, and two such
 * entries compare by a. All other entries compare by the extension FileUtils takes from a.
 */
package com.tencent.mtt.browser.file.a;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

public class ExtensionComparator extends FileComparator {
    public int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        int compareString;
        if (fSFileInfo.d && !fSFileInfo2.d) {
            return -1;
        }
        if (!fSFileInfo.d && fSFileInfo2.d) {
            return 1;
        }
        if (fSFileInfo.d && fSFileInfo2.d) {
            return StringUtils.compareString(fSFileInfo.a, fSFileInfo2.a);
        }
        String fileExt = FileUtils.getFileExt(fSFileInfo.a);
        String fileExt2 = FileUtils.getFileExt(fSFileInfo2.a);
        compareString = StringUtils.compareString(fileExt, fileExt2);
        // Matching non-null extensions tie, so the full a values decide; if either extension is
        // null, the extension comparison stands.
        if(fileExt!=null && fileExt2!=null && fileExt.equals(fileExt2)){
            compareString = StringUtils.compareString(fSFileInfo.a, fSFileInfo2.a);
        }
        return compareString;
    }
}
