/*
 * Answers whether a path is one of the listed subfolders on the device's storage roots. The set of
 * such paths is built once, on the first call with a non-null context. After that it is queried by
 * exact string.
 */
package com.tencent.mtt.browser.file.b;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.base.utils.SettingsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class ExcludedPathChecker {
    private static HashMap checkedPaths = new HashMap();
    private static final String[] excludedSubDirs = new String[]{"Android/data", "youku/offlinedata"};
    private static boolean initialized = false;

    private static void loadStorageRoots(Context context) {
        // Only subfolders that exist at this moment are recorded; once initialized is set, folders
        // created later are never added.
        if (!initialized && context != null) {
            Iterator it = SettingsHelper.getStorageRoots(SettingsHelper.getStorageVolumes(context)).iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                for (String file2 : excludedSubDirs) {
                    File file3 = new File(file, file2);
                    if (file3.exists() && !checkedPaths.containsKey(file3.getAbsolutePath())) {
                        checkedPaths.put(file3.getAbsolutePath(), Boolean.valueOf(true));
                    }
                }
            }
            initialized = true;
        }
    }

    public static boolean isExcludedPath(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        loadStorageRoots(context.getApplicationContext());
        // The lookup is an exact match on the absolute path, so a file inside a listed folder
        // returns false.
        return checkedPaths.containsKey(str);
    }
}
