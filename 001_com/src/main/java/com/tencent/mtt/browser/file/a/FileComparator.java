/*
 * Base for the file sort orders: create picks a subclass by code, and compare sends every call
 * through compareFiles, which applies the subclass's doCompare and then the flag set by
 * setReverse.
 */
package com.tencent.mtt.browser.file.a;

import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.Comparator;

public abstract class FileComparator implements Comparator<FSFileInfo> {
    private boolean reverse = false;

    /**
     * Codes 0 to 3 map to name, size, modified-time and extension order; any other code returns
     * null, so callers must check.
     */
    public static FileComparator create(int i) {
        switch (i) {
            case 0:
                return new NameComparator();
            case 1:
                return new SizeComparator();
            case 2:
                return new ModifiedTimeComparator();
            case 3:
                return new ExtensionComparator();
            default:
                return null;
        }
    }

    // When reversed, a directory still stays ahead of a file, except in size order
    public int compareFiles(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2){
        int doCompare = doCompare(fSFileInfo, fSFileInfo2);
        if (this.reverse) {
            // Outside SizeComparator, a pair where exactly one side has d set skips the flip;
            // every other pair is flipped.
            if (!((this instanceof SizeComparator) || (fSFileInfo.d && fSFileInfo2.d))) {
                if (fSFileInfo.d || fSFileInfo2.d) {
                    return doCompare;
                }
            }
            // Only exact 1 and -1 are swapped; 0 and any other value pass through as doCompare
            // returned them.
            if (doCompare == 1) {
                return -1;
            }
            if (doCompare == -1) {
                return 1;
            }
        }
        return doCompare;
    }

    public void setReverse(boolean z) {
        this.reverse = z;
    }

    public abstract int doCompare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2);

    @Override
    public int compare(FSFileInfo fSFileInfo, FSFileInfo fSFileInfo2) {
        return compareFiles(fSFileInfo, fSFileInfo2);
    }
}
