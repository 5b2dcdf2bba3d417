package com.tencent.mtt.base.utils;

import android.text.TextUtils;

import java.util.Comparator;

class PackageNameComparator implements Comparator {
    /**
     * Empty names sort first. The fixed package sorts ahead of every other named one, and the
     * check runs after the empty-name checks.
     */
    public int comparePackageName(ShareTarget shareTarget, ShareTarget shareTarget2) {
        String first = shareTarget.packageName;
        String second = shareTarget2.packageName;
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? 0 : -1;
        }
        if (TextUtils.isEmpty(second)) {
            return 1;
        }
        if (first.equals("com.tencent.qqmusic") != second.equals("com.tencent.qqmusic")) {
            return first.equals("com.tencent.qqmusic") ? -1 : 1;
        }
        return first.compareTo(second);
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return comparePackageName((ShareTarget) obj, (ShareTarget) obj2);
    }
}
