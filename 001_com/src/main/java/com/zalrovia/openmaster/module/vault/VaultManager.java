/*
 * Hides files in a vault directory and brings them back, keeping one database record per hidden
 * entry that links its original path to its store path. Importing renames a file into the vault
 * under an MD5-based name. For a folder, it recreates the folder in the vault, recurses into its
 * children with the folder's record id as their parent id, then deletes the original. Restoring
 * finds the record by store path and renames the file back, or restores a folder's children first,
 * then deletes the record. The async methods run this work through ImportTask and CopyTask, whose
 * results reach the listener via the main-looper handler.
 */
package com.zalrovia.openmaster.module.vault;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.database.AppStorage;
import com.zalrovia.openmaster.database.CryptoFileRecord;
import com.zalrovia.openmaster.database.CryptoFilesHelper;
import com.zalrovia.openmaster.module.BaseModule;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.mtt.base.utils.FileNameUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileChangeNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class VaultManager extends BaseModule {

    private static final byte[] keyBytes = new byte[] {0, 0};

    /**
     * Record store, queried by store path and by parent id; ImportTask stores top-level entries
     * with parent id -1.
     */
    private CryptoFilesHelper database = null;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread ran
     * the task.
     */
    CallbackHandler handler = null;

    /**
     * Read by CallbackHandler on every result, so it must be set with setListener before a
     * transfer finishes.
     */
    TransferListener listener = null;

    public VaultManager(Context context) {
        super(context);
        database = new CryptoFilesHelper(context);

        handler = new CallbackHandler(this, Looper.getMainLooper());
    }

    /**
     * Uses a directory on the SD card when one is present, otherwise an app directory from
     * Context.getDir, both named .ttcryptofile.
     */
    public static File getVaultDir(Context context) {
        return FileUtils.hasSDcard() ? FileUtils.createDir(FileUtils.getSDcardDir(), ".ttcryptofile")
                : context.getDir(".ttcryptofile", 0);
    }

    /**
     * vaultFile is a store path. Returns false on an empty path, a missing file, no matching
     * record, a failed move or any exception. Only the first matching record is handled.
     */
    private boolean restoreFile(Context context, String vaultFile) {
        if (TextUtils.isEmpty(vaultFile)) {
            return false;
        }
        File file = new File(vaultFile);
        if (!file.exists()) {
            return false;
        }
        try {
            List<CryptoFileRecord> mainRecords = database.queryByStorePath(vaultFile);
            for (CryptoFileRecord mainRecord : mainRecords) {
                // Type 1 marks a folder, whose children are restored first by their own store
                // paths. The first failing child stops the restore, leaving the children already
                // restored outside the vault and the folder's record in place.
                if (mainRecord.type == 1) { // 文件夹
                    List<CryptoFileRecord> subs = database.queryByParentId(mainRecord.id);
                    for (CryptoFileRecord sub : subs) {
                        if (!restoreFile(context, sub.storePath)) {
                            return false;
                        }
                    }
                    // The folder itself comes back too, even when it is empty.
                    new File(mainRecord.filePath).mkdirs();
                    // 删除文件夹
                    FileUtils.deleteQuietly(file);
                } else {
                    // 移出地址
                    File realFile = new File(mainRecord.filePath);
                    // Missing parent directories of the original path are recreated, so the rename
                    // back can succeed.
                    if (realFile.getParentFile() != null && !realFile.getParentFile().exists()) {
                        realFile.getParentFile().mkdirs();
                    }
                    // a file now at the original path is not overwritten
                    if (realFile.exists() || !FileUtils.renameTo(file, new File(mainRecord.filePath))) {
                        return false;
                    }
                }

                // Only this store path's record is deleted here; child records were deleted by
                // their own recursive calls.
                ArrayList<String> pathes = new ArrayList<String>();
                pathes.add(vaultFile);
                database.deleteByStorePaths(pathes);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves one file or folder tree from realFile into targetFloder and records it under parentId
     * with baseFolder. A failure partway leaves the children already imported in the vault with
     * their records, and leaves the source folder undeleted.
     */
    private boolean importFile(Context context, String realFile, String targetFloder, int parentId,
            String baseFolder) {
        if (TextUtils.isEmpty(realFile)) {
            return false;
        }
        File file = new File(realFile);
        if (!file.exists()) {
            return false;
        }
        try {
            // 1 marks a folder and 0 a file, the same values that restoreFile and getFilesByType
            // check.
            int type = file.isDirectory() ? 1 : 0;
            if (type == 1) {
                File folder = new File(targetFloder, file.getName());
                // a hidden folder of the same name keeps its own
                for (int n = 1; folder.exists(); n++) {
                    // The suffix goes after the name: if "Docs" and "Docs1" already exist in the
                    // vault, the new folder becomes "Docs2".
                    folder = new File(targetFloder, file.getName() + n);
                }
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                CryptoFileRecord mainRecord = new CryptoFileRecord();
                mainRecord.fill(realFile, folder.getAbsolutePath(), baseFolder, parentId, "", type, "");
                // The folder's record is inserted before its children, so the id it returns can
                // become their parent id.
                parentId = database.insertFile(mainRecord);

                // listFiles returns null on an I/O error. That case, like an empty folder, imports
                // no children and still counts as success.
                File[] subs = file.listFiles();
                if (subs != null && subs.length > 0) {
                    // Each child gets this folder's original path as its base folder and the vault
                    // folder as its target.
                    for (File sub : subs) {
                        // 判断是否成功，如果失败，直接返回导入失败，其实剩余的根本不用循环了
                        if (!importFile(context, sub.getAbsolutePath(), folder.getAbsolutePath(), parentId,
                                realFile)) {
                            return false;
                        }
                    }
                }
                // The original folder is deleted only after every child has been imported.
                FileUtils.deleteQuietly(file);
            } else {
                String fileExt = FileUtils.getFileExt(realFile);
                // The vault name is the MD5 of the original path plus its extension; a number goes
                // before it while a file hidden before from the same path holds that name.
                String fileName = Md5Utils.getMD5(realFile);

                if (StringUtils.isNotEmpty(fileExt)) {
                    fileName += "." + fileExt;
                }
                File destFile = new File(targetFloder, fileName);
                for (int n = 1; destFile.exists(); n++) {
                    destFile = new File(targetFloder, n + fileName);
                }
                // A failed rename returns before any record is written, so the file stays where it
                // was.
                if (!FileUtils.renameTo(file, destFile)) {
                    return false;
                }

                CryptoFileRecord mainRecord = new CryptoFileRecord();
                mainRecord.fill(realFile, destFile.getAbsolutePath(), baseFolder, parentId, fileExt, type,
                        "");
                // The record is written only after the file is already in the vault.
                database.insert(mainRecord);

                ArrayList<File> requestFiles = new ArrayList<File>();
                requestFiles.add(new File(realFile));
                // The original path is then removed from the app's file manager, and
                // FileChangeNotifier is notified for it with code 1.
                AppComponents.getFileManager(context).removeFile(realFile);

                FileChangeNotifier.notifyChanged(context, requestFiles, (byte) 1);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    } // importFile

    /**
     * Imports each FSFileInfo by its b path. The non-short-circuit & keeps importing after a
     * failure, so one bad file makes the result false without skipping the rest. A null list
     * returns false; an empty list returns true.
     */
    boolean importFiles(Context context, ArrayList files, String targetFloder, int parentId,
            String baseFolder) {
        if (files == null) {
            return false;
        }
        boolean result = true;
        for (Iterator it = files.iterator(); it.hasNext();) {
            FSFileInfo file = (FSFileInfo) it.next();
            result = importFile(context, file.b, targetFloder, parentId, baseFolder) & result;
        }
        return result;
    }

    /**
     * Returns the vault's files subdirectory, creating it when missing; ImportTask uses it as the
     * top-level target.
     */
    public static File getVaultFilesDir(Context context) {
        File ttcryptofile = getVaultDir(context);

        File f = new File(ttcryptofile, "files");
        if (!f.exists()) {
            f.mkdirs();
        }

        return f;
    }

    /**
     * Each entry's b is treated as a store path. Every entry is tried, and the result is true only
     * if all of them were restored; a null list returns false.
     */
    final boolean restoreFiles(Context context, ArrayList files) {
        if (files == null) {
            return false;
        }
        boolean result = true;
        for (Iterator it = files.iterator(); it.hasNext();) {
            FSFileInfo file = (FSFileInfo) it.next();
            result = restoreFile(context, file.b) & result;
        }
        return result;
    }

    /**
     * Throws on an empty name. With an SD card, the database file sits directly in the vault
     * directory, so "x.db" becomes the vault path, a separator, then "x.db". Without one, the path
     * comes from AppStorage.
     */
    public static String getDbPath(String dbName, Context context) {
        if (TextUtils.isEmpty(dbName)) {
            throw new RuntimeException("the db name is null !!!");
        }
        if (FileUtils.hasSDcard()) {
            File dir = getVaultDir(context);
            if (dir != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(dir.getAbsolutePath()).append(File.separator).append(dbName);

                return builder.toString();
            }
        }
        return AppStorage.getDatabasePath(dbName, context);
    }

    /**
     * type is used as a parent id: -1 lists the top-level entries, and a folder record's id lists
     * that folder's contents. Records whose stored file no longer exists are skipped.
     */
    public ArrayList getFilesByType(int type) {
        ArrayList filesInfo = new ArrayList();

        List<CryptoFileRecord> records = database.queryByParentId(type);
        for (CryptoFileRecord record : records) {
            FSFileInfo fileInfo = new FSFileInfo();
            File file = new File(record.storePath);
            if (!file.exists()) {
                continue;
            }
            fileInfo.m = record;
            fileInfo.b = record.storePath;
            fileInfo.a = FileUtils.getFileName(record.filePath);
            fileInfo.d = record.type != 0;
            fileInfo.f = file.lastModified();
            // One extra query per listed record, just to count its children.
            fileInfo.childCount = database.queryByParentId(record.id).size();

            if (!fileInfo.d) {
                // Size is filled in only for files; folders keep the default.
                fileInfo.fileSize = FileNameUtils.getFileSize(file, FileNameUtils.getFileType(fileInfo.a));
            }
            filesInfo.add(fileInfo);
        }
        return filesInfo;
    }

    public List getAllFiles() {
        return database.getAll();
    }

    /**
     * Returns at once; the outcome arrives later through onMoveFinished.
     */
    public void importFilesAsync(Context context, ArrayList files) {
        execute(new ImportTask(this, context, files));
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes records by store path only; this method does not touch the files themselves.
     */
    public void deleteRecords(Collection pathes) {
        database.deleteByStorePaths(pathes);
    }

    /**
     * Returns at once; the outcome arrives later through onCopyFinished.
     */
    public void restoreFilesAsync(Context context, ArrayList files) {
        execute(new CopyTask(this, context, files));
    }
}
