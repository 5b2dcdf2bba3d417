/*
 * Scans the MicroMsg tree under rootDir, plus one cache folder under rootDir's parent, keeping
 * only new images and MP4 videos. The folder list is built once in the constructor. createItem
 * filters files against the database rows in cachedItems and by size, and addItem drops folders
 * outside that list. When the base scan finishes, onScanDone posts a ScanTask that does the folder
 * pass and commit.
 */
package com.tencent.mtt.browser.file.b;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.base.utils.FileDetailUtils;
import com.tencent.mtt.base.utils.FileExtType;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class WeChatScanner extends FileScanner {
    private static String TAG = "FileWxChatScanner";
    public static String microMsgDirName = "MicroMsg";
    public static String weixinName = "WeiXin";
    public static final String[] subDirNames = new String[]{"sns", "video", "favorite", "image2", "sfs", "avatar"};
    static int scanFlags = 31;
    private static String mp4Ext = ".mp4";
    private static String jpgExt = ".jpg";
    /**
     * Both minimums are 51200 bytes, 50 KiB; smaller images and MP4 files outside a WeiXin path
     * are skipped.
     */
    private static int minVideoSize = 51200;
    private static int minImageSize = 51200;
    ArrayList scanDirs = null;
    ArrayList cachedItems = null;

    public WeChatScanner(File file, Context context, ScanOptions scanOptions) {
        super(file, context, scanOptions);
        this.scanDirs = collectScanDirs();
    }

    /**
     * Returns false for a missing file or one whose path matches a cached item, and true
     * otherwise. While looping, it records the folder ids of cached items whose files are gone in
     * missingFolderIds, but only for items visited before a match.
     */
    private boolean isNotCached(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (this.cachedItems == null || this.cachedItems.size() == 0) {
            return true;
        }
        Iterator it = this.cachedItems.iterator();
        while (it.hasNext()) {
            ScanItem scanItem = (ScanItem) it.next();
            if (!(scanItem == null || scanItem.filePath == null)) {
                if (!new File(scanItem.filePath).exists() && !missingFolderIds.contains(Integer.valueOf(scanItem.folderId))) {
                    missingFolderIds.add(Integer.valueOf(scanItem.folderId));
                }
                if (scanItem.filePath.equals(file.getAbsolutePath())) {
                    return false;
                }
            }
        }
        return true;
    }

    protected ScanItem createItem(File file, boolean z, int i, int i2) {
        ScanItem createItem = super.createItem(file, z, i, i2);
        if (z) {
            return createItem;
        }
        if (!isNotCached(file)) {
            return null;
        }
        boolean isImageFile = BitmapUtils.isJpgOrPng(file.getAbsolutePath()) || BitmapUtils.isWebP(file);
        boolean isMP4 = BitmapUtils.isMP4(file.getAbsolutePath());
        FileExtType fileType = FileExtType.FILE_EXT_MP4;
        if (createItem == null) {
            // A file qualifies if its path contains WeiXin, or it passes the image check or the
            // MP4 check with at least 51200 bytes; any other file yields null.
            if ((file.getAbsolutePath() != null && file.getAbsolutePath().contains(weixinName)) || ((file.length() >= ((long) minImageSize) && isImageFile) || (file.length() >= ((long) minVideoSize) && isMP4))) {
                String name = file.getName();
                String fileExt = FileUtils.getFileExt(name);
                createItem = new ScanItem();
                createItem.filePath = file.getAbsolutePath();
                // If FileUtils finds no extension, .jpg is appended to the name, so abc becomes
                // abc.jpg; otherwise the name is kept.
                if (isImageFile) {
                    if (TextUtils.isEmpty(fileExt)) {
                        fileExt = name + jpgExt;
                    } else {
                        fileExt = name;
                    }
                    createItem.fileName = fileExt;
                    createItem.fileType = 2;
                } else {
                    if (TextUtils.isEmpty(fileExt)) {
                        fileExt = name + mp4Ext;
                    } else {
                        fileExt = name;
                    }
                    createItem.fileName = fileExt;
                    createItem.fileType = fileType.typeCode;
                }
                createItem.folderId = i;
                createItem.level = 0;
                createItem.lastModified = file.lastModified();
                createItem.displayName = createItem.fileName;
                createItem.fileLength = file.length();
                // Detail lookups run only when the type is 1, which the image branch never sets.
                if (createItem.fileType == 1) {
                    createItem.detail = FileDetailUtils.getDetail(this.context, createItem.filePath);
                    createItem.subDetail = FileDetailUtils.getSubDetail(createItem.filePath, this.context);
                }
            }
        } else if (createItem.fileType != 3 && createItem.fileType != 2) {
            return null;
        } else {
            createItem.level = 0;
        }
        return createItem;
    }

    protected String getCacheKey() {
        // Joins the names of rootDir's parent and rootDir, so /x/tencent gives x_tencent; rootDir
        // must have a parent.
        return this.rootDir.getParentFile().getName() + "_" + this.rootDir.getName();
    }

    protected void addItem(ScanItem scanItem, boolean z) {
        // Files are always passed on; a folder is kept only when its path is empty or equals one
        // of scanDirs.
        if (!z || TextUtils.isEmpty(scanItem.filePath) || this.scanDirs.contains(new File(scanItem.filePath))) {
            super.addItem(scanItem, z);
        }
    }

    protected String getRootPath() {
        return new File(this.rootDir, microMsgDirName + "/sns").getAbsolutePath();
    }

    public ArrayList getItemsByType(byte b) {
        ArrayList itemsByType = super.getItemsByType(b);
        // A single result is relabeled with the MicroMsg folder name.
        if (itemsByType != null && itemsByType.size() == 1) {
            ((FSFileInfo) itemsByType.get(0)).a = microMsgDirName;
        }
        return itemsByType;
    }

    protected boolean acceptFile(File file) {
        return false;
    }

    protected boolean shouldSkip(String str) {
        // The MicroMsg/sns folder itself is also skipped when it is the current path.
        return super.shouldSkip(str) || this.currentPath.equals(getRootPath());
    }

    protected void onScanDone() {
        if (this.handler != null) {
            this.handler.post(new ScanTask(this));
        }
    }

    protected ArrayList collectScanDirs() {
        ArrayList arrayList = new ArrayList();
        File file = new File(this.rootDir, microMsgDirName);
        if (file.exists()) {
            // Under each child of MicroMsg accepted by ChildDirFilter, each listed subfolder that
            // exists is added.
            File[] listFiles = file.listFiles(new ChildDirFilter(this));
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    for (String file3 : subDirNames) {
                        File file4 = new File(file2, file3);
                        if (file4.exists()) {
                            arrayList.add(file4);
                        }
                    }
                }
            }
        }
        // MicroMsg/WeiXin is checked even when MicroMsg was not found; the last entry lies under
        // rootDir's parent at Android/data/com.qzone/cache/video.
        File file5 = new File(file, weixinName);
        if (file5.exists()) {
            arrayList.add(file5);
        }
        file = this.rootDir.getParentFile();
        if (file != null) {
            file = new File(file, "Android/data/com.qzone/cache/video");
            if (file.exists()) {
                arrayList.add(file);
            }
        }
        return arrayList;
    }
}
