/*
 * Carries out file actions for a file browser: open, share, rename, move or copy, delete and
 * collect. Opening and sharing query the package manager, turn each matching activity into a
 * ShareTarget, order the targets and show them in one list dialog held in chooserDialog. The
 * helper listeners dismiss that dialog and clear the field, and item clicks go to
 * ShareTargetOpenListener or ShareTargetClickListener. Deletes and batch transfers run through
 * BaseModule.execute, and deleteFiles reports back on the main thread via dispatchTask. Failure
 * dialogs and retries are also posted to the main looper, so they can be requested from any
 * thread.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.file.system.FilePermissionChecker;
import com.zalrovia.openmaster.file.system.FileSystemOps;
import com.zalrovia.openmaster.module.BaseModule;
import com.tencent.common.http.MttMimeTypeMap;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.tencent.mtt.browser.file.FileChangeNotifier;
import com.tencent.mtt.browser.file.FileCollectionManager;
import com.tencent.mtt.browser.file.FileOperationCallback;
import com.tencent.mtt.browser.file.FileOperationHandler;
import com.tencent.mtt.uifw2.base.ui.dialog.ListDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.ListDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileOperationHub extends BaseModule implements FileOperationHandler {
    /**
     * Used for package queries, resources, toasts and dialogs; the listener classes read it
     * directly too.
     */
    Context context = null;
    /**
     * The one chooser currently built; it is package-visible so the three chooser listener classes
     * can dismiss or clear it. While it is showing, showChooserDialog ignores new requests.
     */
    ListDialog chooserDialog = null;

    public FileOperationHub(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * file size format
     */
    public static String formatSize(Context context, long size) {
        String ret = Formatter.formatFileSize(context, size);
        // When size is positive the last character of the formatted text is dropped; if the
        // platform formats a size as "12 KB", the result is "12 K". A size of zero or below is
        // returned as formatted.
        if(size > 0)
            ret = ret.substring(0, ret.length() - 1);
        return ret;
    }

    /**
     * Builds the ordered share list for intent. It starts from the resolved activities minus
     * filtered ones and adds fixed targets with a negative position after the first five entries
     * (or fewer). Entries that match priorities then move to the front, and fixed targets with a
     * non-negative position go in at exactly that index. Returns null, after a toast, when nothing
     * is left.
     */
    private List resolveTargets(Intent intent, List priorities, ArrayList<ShareTarget> fixedTargets) {
        ArrayList<ShareTarget> targets = null;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolvedActivityList;
        resolvedActivityList = pm.queryIntentActivities(intent, 0);

        // filter self & UC
        // and make sure QQ is in the list
        boolean bQQFound = false;
        // Drops entries whose label or package name contains one of two fixed strings, and records
        // whether a third package substring is seen among the entries that remain.
        Iterator<ResolveInfo> i = resolvedActivityList.iterator();
        while (i.hasNext()) {
            ResolveInfo info = i.next();
            CharSequence label = info.loadLabel(pm);
            if (label != null && label.toString().contains("UC")) {
                i.remove();
                continue;
            }
            if (info.activityInfo.packageName.contains("com.zalrovia.openmaster")) {
                i.remove();
                continue;
            }

            if (!bQQFound) {
                bQQFound = info.activityInfo.packageName.contains("com.tencent.mobileqq");
            }
        }
        // ensure QQ is presented
        if (!bQQFound && Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            String type = intent.getType();
            if (!type.equals("*/*")) {
                List<ResolveInfo> listQQApps = new ArrayList<ResolveInfo>();
                intent.setType("*/*");
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                intent.setType(type);
                for (ResolveInfo info : list) {
                    if (info.activityInfo.packageName.contains("com.tencent.mobileqq")) {
                        listQQApps.add(info);
                    }
                }
                resolvedActivityList.addAll(0, listQQApps);
            }
        }

		/* construct targets */
        targets = new ArrayList<ShareTarget>();
        for (ResolveInfo resolved : resolvedActivityList) {
            String label = null;
            try {
                CharSequence csLabel = resolved.loadLabel(pm);
                label = csLabel != null ? csLabel.toString() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An entry whose label is missing or fails to load gets the unknown-app string and is
            // kept.
            if (label == null)
                label = MttResources.getString(R.string.unknow_app_title);

            // Only bitmap-backed icons are kept; other drawables and load errors, out-of-memory
            // included, leave icon null and the row still appears.
            Bitmap icon = null;
            try {
                Drawable iconDrawable = resolved.activityInfo.loadIcon(pm);
                if (iconDrawable instanceof BitmapDrawable) {
                    icon = ((BitmapDrawable)iconDrawable).getBitmap();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }

            String pkg = null;
            try {
                pkg = resolved.activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 0 marks an activity target, whose data the click listeners cast back to
            // ResolveInfo; position -1 means not pinned.
            ShareTarget target = new ShareTarget(
                    (byte) 0,
                    label,
                    icon,
                    resolved,
                    -1,
                    pkg);
            targets.add(target);
        }

        // Every fixed target with a negative position is inserted at the same index, so such
        // targets end up in reverse order. With 8 targets and fixed A then B, the list becomes 1st
        // to 5th, B, A, 6th to 8th.
        int fixedCnt = Math.min(5, targets.size());
        for (ShareTarget st : fixedTargets) {
            if (st.position < 0) {
                targets.add(fixedCnt, st);
            }
        }

        // sort activities by priorities
        ArrayList<ShareTarget> listRecents = new ArrayList<ShareTarget>();
        // Each priority string is a one-letter rule plus a value: C matches activity class names
        // containing the value, P matches package names containing it, and N matches labels equal
        // to it. Any other letter matches nothing. For example, "Pcom.example" moves every target
        // whose package contains com.example. Matches are removed as they are found, so the first
        // priority that matches claims a target and listRecents keeps priority order.
        for (int j = 0; j < priorities.size(); j++) {
            // Empty entries are skipped; each non-empty entry must be a String or the cast throws.
            if (!TextUtils.isEmpty((CharSequence) priorities.get(j))) {
                char type = ((String) priorities.get(j)).charAt(0);
                String value = ((String) priorities.get(j)).substring(1);

                for (Iterator<ShareTarget> it = targets.iterator(); it.hasNext();) {
                    ShareTarget target = it.next();
                    boolean match = false;
                    switch (type) {
                        case 'C':
                            match = (target.data instanceof ResolveInfo) && (((ResolveInfo) target.data).activityInfo.name.contains(value));
                            break;
                        case 'P':
                            match = (target.data instanceof ResolveInfo) && (((ResolveInfo) target.data).activityInfo.packageName.contains(value));
                            break;
                        case 'N':
                            match = value.equals(target.label);
                            break;
                    }
                    if (match) {
                        listRecents.add(target);
                        it.remove();
                    }
                }
            }
        }
        // Ranked targets go before all the rest, keeping their priority order.
        targets.addAll(0, listRecents);

        // move all special apps
        for (ShareTarget target : fixedTargets) {
            if (target.position >= 0) {
                targets.add(target.position, target);
            }
        }

        // error if empty
        if (targets.isEmpty()) {
            QBToast.show(context, MttResources.getString(R.string.app_not_found), 0);
            targets = null;
        }

        return targets;
    }

    /**
     * Posts a DispatchTask carrying the callback and result bundle to the main looper, so a worker
     * such as deleteFiles can report from any thread.
     */
    void dispatchTask(final FileOperationCallback callback, Bundle data) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, callback, data));
    }

    /**
     * After a rename, reports a media-type target to the change notifier with kind 2 (deleteFiles
     * uses 1). For anything but a directory, it tells the file manager about both the new and the
     * old path.
     */
    private void onFileMoved(File targetFile, File sourceFile) {
        if (FileNameUtils.isMediaFile(targetFile.getName())) {
            ArrayList<File> targetFileArrayList = new ArrayList<File>();
            targetFileArrayList.add(targetFile);
            FileChangeNotifier.notifyFilesChanged(context.getApplicationContext(), targetFileArrayList, (byte) 2);
        }
        if (!targetFile.isDirectory()) {
            AppComponents.getFileManager(context).notifyFileChange(targetFile.getAbsolutePath());
            AppComponents.getFileManager(context).notifyFileChange(sourceFile.getAbsolutePath());
        }

    }

    // result: 0 empty name, 1 invalid source, 2 target exists, 3 failed, 4 renamed
    public byte renameFile(String newName, File file) {
        if (TextUtils.isEmpty(newName)) return 0;
        if (file == null || file.getAbsolutePath().isEmpty()) return 1;

        // The target stays in the same parent directory, and an existing entry there is never
        // overwritten.
        File destFile = new File(file.getParent(), newName);
        if (destFile.exists()) {
            return 2;
        } else {
            try {
                // First tries a plain rename when the permission checker allows access; if access
                // is denied or the rename fails, it falls back to FileSystemOps.move. Either
                // success goes through onFileMoved, while an exception or two failures give result
                // 3.
                if (FilePermissionChecker.canAccess(file)
                    && FileUtils.renameTo(file, destFile)) {
                    onFileMoved(destFile, file);
                    return 4;
                } else if (FileSystemOps.move(null, file.getAbsolutePath(), destFile.getAbsolutePath(), null)) {
                    onFileMoved(destFile, file);
                    return 4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 3;
    }

    /**
     * Safe to call from a worker: the dialog itself is built on the main looper by
     * ShowFailureDialogTask.
     */
    public void showFailureDialog() {
        new Handler(Looper.getMainLooper()).post(new ShowFailureDialogTask(this));
    }

    @Override
    public void openFile(String filePath) {
        // Public entry point: no installer name and no MIME override, modal mode on, task id 0.
        openFile(filePath, null, null, true, 0);
    }

    /**
     * APKs are started directly with the view intent; all other files go through launchIntent,
     * which either starts the only handler or shows a chooser.
     */
    private void openFile(String filePath,
                          final String installerPkgName, final String mime,
                          boolean modalDialog,
                          final int taskId) {
        if (TextUtils.isEmpty(filePath))
            return;

        final File file = new File(filePath);
        // A missing file only shows a toast; no failure dialog follows.
        if (!file.exists()) {
            QBToast.show(context, MttResources.getString(R.string.ui_file_can_not_open), 0);
            return;
        }

        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!filePath.endsWith(".apk")) {
            // NO_HISTORY keeps a non-APK viewer off the back stack once the user leaves it.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if (!TextUtils.isEmpty(installerPkgName)) {
            intent1.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME", installerPkgName);
        }

        // The modal flag is also carried as the self_request extra.
        intent1.putExtra("self_request", modalDialog);
        // A non-empty mime argument takes the place of the file extension as the lookup key;
        // otherwise the extension is used, or "" when there is none.
        String ext = mime;
        if (TextUtils.isEmpty(ext)) {
            ext = FileUtils.getFileExt(filePath);
            if (ext == null) ext = "";
        }
        try {
            String type = MttMimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            // Fills in the epub type by hand when the map has none; any other unknown extension
            // leaves the type null.
            if (type == null && ext.equals("epub")) {
                type = "application/epub+zip";
            }
            intent1.setDataAndType(Uri.fromFile(file), type);
        } catch(Exception e) {
            // If the type lookup or URI building throws, the intent is still launched, without
            // data or type.
            e.printStackTrace();
        }

        try {
            // launchIntent returns false when no activity remains after filtering, which leads to
            // postRetry and then the failure dialog.
            if (!filePath.endsWith(".apk")) {
				/* show launch dialog */
                if (!launchIntent(intent1, modalDialog))
                    postRetry(filePath, taskId);
            } else {
                // bypass the dialog for apk
                context.getApplicationContext().startActivity(intent1);
            }
        } catch (Exception e) {
            // Any exception while launching, for example no activity able to take the APK intent,
            // shows the failure dialog.
            showFailureDialog();
        }
    }

    public void postRetry(final String filePath, final int taskId) {
        // Only checks that a path is given, then posts RetryFailureDialogTask; that task posts the
        // failure dialog, so the dialog appears after two main-looper hops.
        if (TextUtils.isEmpty(filePath)) return;
        new Handler(Looper.getMainLooper()).post(new RetryFailureDialogTask(this));
    }

    public void addToCollection(List files, FileOperationCallback callback) {
        // Hands the list straight to the collection manager, with no empty check here.
        FileCollectionManager.getInstance().addToCollection(context, files, callback);
    }

    private void dispatchFiles(List files, String dest, FileOperationCallback
            callback, boolean move) {
        // A null or empty list or an empty destination returns silently, and the callback is never
        // called.
        if (files == null
                || files.size() == 0
                || TextUtils.isEmpty(dest))
            return;

        // Runs a FileOperationTask through BaseModule.execute, passing the move flag through
        // unchanged; sendFiles sets it, shareFilesCopy clears it.
        execute(new FileOperationTask(this, files, dest, move, callback));
    }

    public void sendFiles(List files, String dest, FileOperationCallback
            callback) {
        if (files == null
                || files.size() == 0
                || TextUtils.isEmpty(dest))
            return;

        dispatchFiles(files, dest, callback, true);
    }

    public void shareFilesCopy(List files, String dest,
                               FileOperationCallback callback) {
        if (files == null
                || files.size() == 0
                || TextUtils.isEmpty(dest))
            return;

        dispatchFiles(files, dest, callback, false);
    }


    private void showChooserDialog(String[] options, Bitmap[] icons, String title, OnListItemClickListener listener) {
        // A request that arrives while a chooser is showing is dropped, not queued. Icons must
        // line up with options index for index.
        if (chooserDialog != null && chooserDialog.isShowing())
            return;

        ListDialogBuilder builder = new ListDialogBuilder(context);
        builder.setTitle(title);
        builder.setItems(options);
        builder.setIcons(icons);
        builder.setCancelText(MttResources.getString(R.string.send_cancel));
        builder.setCancelClickListener(new ChooserDismissListener(this));
        chooserDialog = builder.create();
        // The item wrapper dismisses the dialog before the caller's listener runs, and the dismiss
        // callback clears chooserDialog whatever closed the dialog.
        chooserDialog.setOnItemClickListener(new ChooserItemClickListener(this, listener));
        chooserDialog.setOnDismissListener(new ChooserDismissCallback(this));
        chooserDialog.show();
    }

    public boolean launchIntent(Intent intent, boolean modal) {
        // Resolves handlers for intent, drops two package substrings, and either launches directly
        // or shows the open chooser. It returns true when at least one handler remains and false
        // otherwise, which lets openFile take the failure path.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> resolvedActivityList =
                pm.queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> i = resolvedActivityList.iterator();
        while (i.hasNext()) {
            ResolveInfo info = i.next();
            if (info.activityInfo.packageName.contains("com.tencent.mobileqq")) {
                i.remove();
                continue;
            }
            if (info.activityInfo.packageName.contains("com.zalrovia.openmaster")) {
                i.remove();
            }
        }

		/* construct targets */
        List<ShareTarget> targets = new ArrayList<ShareTarget>();
        for (ResolveInfo resolved : resolvedActivityList) {
            String label = null;
            try {
                CharSequence csLabel = resolved.loadLabel(pm);
                label = csLabel != null ? csLabel.toString() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (label == null)
                label = MttResources.getString(R.string.unknow_app_title);

            Bitmap icon = null;
            try {
                Drawable iconDrawable = resolved.activityInfo.loadIcon(pm);
                if (iconDrawable instanceof BitmapDrawable) {
                    icon = ((BitmapDrawable)iconDrawable).getBitmap();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }

            String pkg = null;
            try {
                pkg = resolved.activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ShareTarget target = new ShareTarget(
                    (byte) 0,
                    label,
                    icon,
                    resolved,
                    -1,
                    pkg);
            targets.add(target);
        }

        if (!targets.isEmpty()) {
            // Sorted before the arrays are built, so option j and targets.get(j) are the same
            // entry when ShareTargetOpenListener looks up the clicked index.
            Collections.sort(targets, new PackageNameComparator());

            String[] options = new String[targets.size()];
            Bitmap[] icons = new Bitmap[targets.size()];
            // Filling from the end does not change the result: each slot j copies from
            // targets.get(j).
            for (int j = targets.size() - 1; j >= 0; j--) {
                options[j] = targets.get(j).label;
                icons[j] = targets.get(j).icon;
            }

            // When modal is set and there is exactly one handler, no chooser appears: the intent
            // is aimed at that activity, or at its package when the class name is null, and
            // started at once. Non-modal calls always get the chooser, even with a single handler.
            if (modal && targets.size() == 1) {
                ShareTarget target = targets.get(0);
                try {
                    ActivityInfo ai = ((ResolveInfo) target.data).activityInfo;
                    if (ai.name != null) {
                        intent.setClassName(ai.packageName, ai.name);
                    } else {
                        intent.setPackage(ai.packageName);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    QBToast.show(context, MttResources.getString(R.string.app_not_found), 0);
                }
            } else {
                showChooserDialog(options, icons,
                        MttResources.getString(R.string.file_open_title),
                        new ShareTargetOpenListener(this, targets, intent));
            }
            // True even when the direct launch failed and only a toast was shown.
            return true;
        }

        return false;
    }

    public boolean copyToFileBox(String source, String fileName) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(fileName))
            return false;
        // 目标文件名
        String destSource = new File(source, fileName).getAbsolutePath();
        return FileCollectionManager.getInstance().copyToFileBox(source, destSource);
    }


    /**
     * Routes the transfer through FileSystemOps: isCut true calls copy, false calls move.
     * Exceptions are swallowed and reported as false.
     */
    private static boolean transferViaOpenMaster(String src, String dst, boolean isCut) {
        boolean bRet = false;
        try {
            if (isCut) {
                bRet = FileSystemOps.copy(null, src, dst, null);
            } else {
                bRet = FileSystemOps.move(null, src, dst, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * When bCut is false a rename is tried first. If the rename fails, or bCut is true, the file
     * or folder is copied, and for bCut false the source is then deleted, which turns the copy
     * into a move. A failed delete is only logged, so true can be returned while the source still
     * exists.
     */
    private static boolean renameOrCopy(String src, String dst, boolean bCut, boolean bDir) {
        boolean bRet = false;
        if (!bCut) {
            // use rename for quick path
            bRet = FileUtils.renameTo(new File(src), new File(dst));
        }
        if (!bRet) {
            // fail over to traditional copy
            bRet = bDir ? FileUtils.copyFolder(src, dst) : FileUtils.copyFile(src, dst);
            if (bRet && !bCut) {
                try {
                    FileUtils.delete(new File(src));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }

    @Override
    public boolean moveOrCopyFile(String src, String dst, boolean isCut, boolean isDir) {

        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst))
            return false;

        File sourceFile = new File(src);
        File targetFile = new File(dst);
        // Fails fast on empty paths or an existing target, so nothing is ever overwritten.
        if (targetFile.exists())
            return false;

        // fail over: source cannot be read or target folder cannot be written
        if (!sourceFile.canRead() || !targetFile.getParentFile().canWrite()) {
            return transferViaOpenMaster(src, dst, isCut);
        }

        // Restricted destinations also go through FileSystemOps. If the source lies on primary
        // storage, its root is first replaced by the mount path from getStorageInfo, or
        // "/mnt/sdcard" if that lookup throws. For example, root "/storage/emulated/0" turns
        // "/storage/emulated/0/a.txt" into "/mnt/sdcard/a.txt". String.replace rewrites every
        // occurrence, not only the prefix.
        if (SettingsHelper.isRestrictedPath(dst, context)) {
            String storageRoot = SettingsHelper.getStorageRoot(src, context);
            if (StringUtils.isStringEqual(storageRoot, SettingsHelper.getPrimaryStorage(context).path)) {
                String mountPath = "/mnt/sdcard";
                try {
                    mountPath = FileSystemOps.getStorageInfo(context, sourceFile.getParent(), null).path;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                src = src.replace(storageRoot, mountPath);
            }
            return transferViaOpenMaster(src, dst, isCut);
        } else {
            // Ordinary paths use a java.io rename or copy.
            return renameOrCopy(src, dst, isCut, isDir);
        }
    }

    /**
     * Returns a parallel array of paths ready to send. Existing, accessible files keep their path;
     * others are copied to a temporary share path, or keep the original path if the copy fails.
     * Null entries stay null, and a null or empty input is returned as it is.
     */
    private String[] prepareFiles(String[] paths) {
        if (paths == null || paths.length == 0)
            return paths;
        String[] targets = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            if (paths[i] == null) continue;
            File srcFile = new File(paths[i]);
            boolean bSuc = false;
            if (srcFile.exists() && FilePermissionChecker.canAccess(srcFile)) {
                targets[i] = paths[i];
            } else {
				/* fail over: need copy file */
                String tmpPath = FileUtils.getFileName(paths[i]);
                tmpPath = FileNameUtils.getTempSharePath(tmpPath, context);
                // isCut true selects copying here, so the source is left in place.
                bSuc = moveOrCopyFile(paths[i], tmpPath, true, false);
                if (bSuc) {
                    targets[i] = tmpPath;
                } else {
                    targets[i] = paths[i];
                }
            }
        }

        return targets;
    }

    private static Intent buildSendIntent(String[] paths) {
        Intent intent = new Intent();

        if (paths.length == 1) {
            String mimeType = FileNameUtils.getMimeType(FileNameUtils.getExtension(paths[0]), "*/*");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(mimeType);
            Uri uri = Uri.fromFile(new File(paths[0]));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            LogUtils.d("FileOpertaionHub", "ACTION_SEND: [" + mimeType + "] " + paths[0]);
        } else {
            ArrayList<Uri> uris = new ArrayList<Uri>(paths.length);
            String[] types = new String[paths.length];
            for (int j = 0; j < paths.length; j++) {
                uris.add(Uri.fromFile(new File(paths[j])));
                types[j] = FileNameUtils.getMimeType(FileNameUtils.getExtension(paths[j]), "*/*");
                LogUtils.d("FileOpertaionHub", "ACTION_SEND_MULTIPLE(" + j + "/" + paths.length + "): [" + types[j] + "] " + paths[j]);
            }
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(FileNameUtils.getCommonMimeType(types));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void shareFiles(String[] paths) {
        // Runs prepareFiles, then buildSendIntent, then resolveTargets, then the share chooser.
        // The stored priority list ranks the targets and gets three default package rules when it
        // is empty. The same list object goes to ShareTargetClickListener, which updates and saves
        // it after a pick; that listener gets the original paths, which only non-activity targets
        // use.
        Intent intent = buildSendIntent(prepareFiles(paths));
        ArrayList<String> priorities = AppComponents.getPrimaryStore(context).getSharePriorities();
        if (priorities.isEmpty()) {
            priorities.add("Pcom.android.bluetooth");
            priorities.add("Pcom.tencent.mm");
            priorities.add("Pcom.tencent.mobileqq");
        }
        // No fixed targets are supplied here, so the list holds only resolved activities; a null
        // result means a toast was already shown.
        List<ShareTarget> targets = resolveTargets(intent, priorities, new ArrayList<ShareTarget>());
        if (targets != null) {
            String[] options = new String[targets.size()];
            Bitmap[] icons = new Bitmap[targets.size()];
            for (int j = targets.size() - 1; j >= 0; j--) {
                options[j] = targets.get(j).label;
                icons[j] = targets.get(j).icon;
            }

            showChooserDialog(options, icons,
                    MttResources.getString(R.string.share_weixin_share),
                    new ShareTargetClickListener(this, targets, intent, paths, priorities));
        }
    }

    /** True when dir already holds an entry called name. */
    public boolean exists(String dir, String name) {
        return new File(dir, name).exists();
    }

    /**
     * Deletes the files and folders in the background, drops them from the file index and reports
     * like a copy or move: {"op_status" 1 all, 2 none, 3 some; "op_list" the rows deleted}.
     */
    public void deleteFiles(final List paths, final FileOperationCallback callback) {
        // Null or empty input returns without calling the callback.
        if (paths == null || paths.isEmpty())
            return;
        execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<FSFileInfo> deleted = new ArrayList<FSFileInfo>();
                ArrayList<File> media = new ArrayList<File>();
                for (Object o : paths) {
                    File file = new File((String) o);
                    // The info row is built before the delete, while the file still exists to be
                    // described.
                    FSFileInfo info = FSFileInfoFactory.create(file);
                    // Missing paths and failed deletes are skipped without error. A path listed
                    // twice is counted once, so the status is then 3 even though every file is
                    // gone.
                    if (file.exists() && FileUtils.delete(file)) {
                        deleted.add(info);
                        if (FileNameUtils.isMediaFile(file.getName()))
                            media.add(file);
                        AppComponents.getFileManager(context).removeFile(file.getAbsolutePath());
                    }
                }
                // Called even when media is empty.
                FileChangeNotifier.notifyFilesChanged(context.getApplicationContext(), media, (byte) 1);
                // Example: of 3 paths, 2 deleted give 3, 0 deleted give 2, and all 3 give 1.
                int status = deleted.size() == paths.size() ? 1 : deleted.isEmpty() ? 2 : 3;
                Bundle bundle = new Bundle();
                bundle.putByte("op_status", (byte) status);
                bundle.putParcelableArrayList("op_list", deleted);
                dispatchTask(callback, bundle);
            }
        });
    }
}
