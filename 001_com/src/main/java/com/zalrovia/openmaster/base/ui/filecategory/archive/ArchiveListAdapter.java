/*
 * Lists the entries of one archive level, opens single entries and extracts the whole archive,
 * using password and error dialogs along the way. initLoadState opens the root archiver and turns
 * its sub-directory entries into rows. Clicks and commitPendingChanges first run writability and
 * space checks, then either prompt for a password or go straight to loadArchive. loadArchive runs
 * an ArchiveExtractTask through ArchiveTaskManager, and LoadCallbackAdapter routes the result to
 * onLoadSuccess or handleFailed. unzipMode, currentArchive, password and zipCurFolder carry state
 * between these steps and the dialog listeners.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.StorageInfo;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.external.archiver.ArchiveImageList;
import com.tencent.mtt.external.archiver.ArchiverFactory;
import com.tencent.mtt.external.archiver.IMttArchiver;
import com.tencent.mtt.external.reader.ArchiveResult;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.InputKind;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class ArchiveListAdapter extends FileListAdapter implements CloseZipListener {
    protected Handler uiHandler2 = new Handler();
    /**
     * Set by scheduleRetry and cleared by cancelPending; while it is set, hasContent reports
     * content even without rows.
     */
    boolean cancelled;

    /**
     * Sum of the sizes of the entries queued in unzipList, added once when the list is first
     * filled; commitPendingChanges asks for this much space.
     */
    protected long totalSize;

    /**
     * Password from the last dialog; loadArchive hands it to each archiver before use, and an
     * empty value means none was entered.
     */
    String password;
    protected IMttArchiver rootArchive = null;
    /**
     * True while extracting the whole archive: loadArchive then extracts unzipList instead of one
     * entry, and onLoadSuccess offers to open the target folder instead of the file.
     */
    private boolean unzipMode = false;

    protected String zipCurFolder = "";

    public ArchiveListAdapter(Context c, FilePageParam param, ArchivePage at) {
        super(c, param);

        totalSize = 0;
        cancelled = false;
        password = "";
        archivePage = at;
    }

    ArchivePage archivePage = null;

    /**
     * The action and needClose go to ErrorDialogListener. There, action 1 asks for the password
     * again, 2 opens zipCurFolder, and any other value goes back only when needClose is set. An
     * empty strTip falls back to a default resource string for the positive button.
     */
    protected void showMessage(String strTxt, String strTip, int action, boolean needClose) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()){
            return;
        }

        DialogBuilder theBuilder = new DialogBuilder(context);
        theBuilder.setTitle(strTxt);
        final int theAction = action;
        final boolean theNeedClose = needClose;
        theBuilder
                .setPositiveButton(TextUtils.isEmpty(strTip) ? MttResources.getString(2131427344) : strTip);
        theBuilder.setPositiveButtonStyle(DialogButtonStyle.BLUE);
        theBuilder.setNegativeButton(MttResources.getString(2131427340));
        theBuilder.setNegativeButtonStyle(DialogButtonStyle.GREY);
        MessageDialog theDlg = theBuilder.create();
        theDlg.setButtonClickListener(new ErrorDialogListener(this, theAction, theNeedClose));
        theDlg.show();
    }

    protected void showLoading() {
        showLoading(MttResources.getString(2131427562));
    }


    /**
     * Returns true in every case, including a missing archive file, where buildRootEntries has
     * already shown its message and nothing is loaded.
     */
    protected boolean loadArchive(Object source, IMttArchiver ar, boolean cancelAll) {
        LogUtils.d("ZipFileListViewAdapter", "loadFile :");
        if (!buildRootEntries()) {
            return true;
        }
        // Set before either branch so that the relisting and the extract task both use the latest
        // password.
        ar.setPassword(password);
        if (!unzipMode && ar.isArchive() && !isEpub(ar)) {
            // The archive itself, after its password was asked for: list it again with it.
            loadData();
            notifyDataSetChanged();
            return true;
        }
        LogUtils.d("ZipFileListViewAdapter", "loadFile :1");
        currentArchive = ar;
        ArchiveExtractTask ee = null;
        // In unzip mode the task extracts every queued child; otherwise it extracts only ar.
        if (unzipMode) {
            ee = new ArchiveExtractTask(this, unzipList);
        } else {
            ee = new ArchiveExtractTask(this, ar);
        }

        ArchiveResultListener callback = new LoadCallbackAdapter(this);
        ArchiveTaskManager.getInstance().execute(ee, callback);
        LogUtils.d("ZipFileListViewAdapter", "loadFile :2");
        return true;
    }

    /**
     * The unzip-mode message uses action 2, so its positive button opens zipCurFolder through
     * ErrorDialogListener.
     */
    void onLoadSuccess(String fileName) {
        LogUtils.d("ZipFileListViewAdapter", "handleSuccess");
        if (unzipMode) {
            showMessage(context.getResources().getString(2131427552),
                    context.getResources().getString(2131427454), 2, false);
        } else {
            showResult(fileName);
        }
    }

    /**
     * When FileTypeUtils.isImage accepts the name, the reader gets every listed entry that it also accepts, plus
     * the position of the current one.
     */
    void showResult(String fileName) {
        if (FileTypeUtils.isImage(fileName)) {
            ArchiveImageList archiveInfo = collectArchiveList();
            reader.openArchiveImages(archiveInfo.archives, archiveInfo.index);
        } else {
            reader.openFile(fileName);
        }
    }

    private boolean isEpub(IMttArchiver ar) {
        return ("epub").equalsIgnoreCase(ar.getExtension());
    }

    /**
     * Walks the rows in order and keeps only archivers whose long name is an image. It records
     * where, among those kept, the one matching currentArchive's long name sits, ignoring case.
     * For rows a.jpg, notes.txt, b.png with b.png current, the list is a.jpg, b.png and the index
     * is 1. With no match the index stays 0.
     */
    private ArchiveImageList collectArchiveList() {
        ArrayList<IMttArchiver> fileList = new ArrayList<IMttArchiver>();
        int currentIndex = 0;
        String currentFileName = currentArchive.getLongName();
        int index = 0;
        for (Iterator iterator = this.dataList.iterator(); iterator.hasNext();) {
            FSFileInfo fsInfo = (FSFileInfo) iterator.next();
            IMttArchiver ar = (IMttArchiver) fsInfo.m;
            if (ar == null) {
                continue;
            }
            String longName = ar.getLongName();
            if (!FileTypeUtils.isImage(longName)) {
                continue;
            }
            fileList.add(ar);
            if (currentFileName.equalsIgnoreCase(longName)) {
                currentIndex = index;
            }
            index++;
        }

        ArchiveImageList archiveInfo = new ArchiveImageList(currentIndex, fileList);
        return archiveInfo;
    }

    /**
     * Requires an existing, writable directory. Otherwise it shows a message with action 3 and no
     * close, whose positive button does nothing further.
     */
    boolean checkWritable(File curFile) {
        boolean dirWritable = curFile.isDirectory() && curFile.canWrite();
        if (!dirWritable) {
            showMessage(context.getResources().getString(2131427561), null, 3, false);
        }
        return dirWritable;
    }

    /**
     * An empty list is loaded and redrawn first. The codes are then tested in this order, and only
     * the first match shows a message: getError(0) of 6, then 10, then getError(1) of 1, then
     * getError(0) of 1 or 2, then 11. The getError(1) case uses action 1, so its positive button
     * prompts for the password again; the others use action 3. Any other code shows nothing.
     */
    void handleFailed() {
        if (dataList.isEmpty()) {
            loadData();
            notifyDataSetChanged();
        }
        LogUtils.d("ZipFileListViewAdapter", "handleFailed");
        ArchiveResult theInfo = new ArchiveResult();
        if (currentArchive != null) {
            if (currentArchive.getError(0) == 6) {
                theInfo.operation = 4;
                theInfo.setSuccess(false);
                theInfo.resultCode = 90500;
                showMessage(context.getResources().getString(2131427563), null, 3, false);
            } else if (currentArchive.getError(0) == 10) {
                theInfo.operation = 4;
                theInfo.setSuccess(false);
                theInfo.resultCode = 90501;
                showMessage(context.getResources().getString(2131427521), null, 3, false);
            } else if (currentArchive.getError(1) == 1) {
                showMessage(MttResources.getString(2131427553), MttResources.getString(2131427556),
                        1, false);
            } else if (currentArchive.getError(0) == 1
                    || currentArchive.getError(0) == 2) {
                theInfo.operation = 4;
                theInfo.setSuccess(false);
                theInfo.resultCode = 90503;
                showMessage(context.getResources().getString(2131427555), null, 3, false);
            } else if (currentArchive.getError(0) == 11) {
                theInfo.operation = 4;
                theInfo.setSuccess(false);
                theInfo.resultCode = 90502;
                showMessage(context.getResources().getString(2131427555), null, 3, false);
            }
        }
    }

    /**
     * Clears the cancelled flag and drops any retry posted by scheduleRetry; initLoadState calls
     * it before opening.
     */
    void cancelPending() {
        cancelled = false;
        if (uiHandler2 != null) {
            uiHandler2.removeCallbacks(retryTask);
        }
    }

    /**
     * Children of the root queued for a whole-archive extraction; commitPendingChanges fills it
     * once, and loadArchive reads it in unzip mode.
     */
    private ArrayList unzipList = new ArrayList<IMttArchiver>();

    /**
     * Uses the same Activity checks as showMessage, so without a live Activity no prompt appears
     * and the request is never answered.
     */
    public void promptPassword(final ArchiveOpenRequest request) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }

        InputDialogBuilder emtPassword = new InputDialogBuilder(context);
        emtPassword.setTitle(MttResources.getString(2131427559));
        emtPassword.setLabel(MttResources.getString(2131427558));
        emtPassword.setInputKind(InputKind.PASSWORD);
        emtPassword.setPositiveButton(MttResources.getString(2131427344));
        emtPassword.setPositiveButtonStyle(DialogButtonStyle.BLUE);
        emtPassword.setNegativeButton(MttResources.getString(2131427340));
        emtPassword.setNegativeButtonStyle(DialogButtonStyle.GREY);
        final InputDialog theDlg = emtPassword.create();
        theDlg.setButtonClickListener(new PasswordDialogListener(this, theDlg, request));
        theDlg.show();
        theDlg.showKeyboard();
    }

    /**
     * Cuts the path at its first colon, so "/x/a.zip:dir/" gives "/x/a.zip"; a path with no colon
     * is returned as is.
     */
    public String getArchiveFilePath() {
        int nPos = pageParam.path.indexOf(":");
        if (nPos == -1) {
            return pageParam.path;
        }
        return pageParam.path.substring(0, nPos);
    }

    /**
     * Margin of 5 MB (5,242,880 bytes) added to the size an extraction needs.
     */
    int ALLOW_MIN_REMAIN_SIZE = 1024 * 1024 * 5;

    /**
     * Looks up the storage root holding pcFilePath and allows the extraction only when that
     * storage info's a is at least lSize plus the margin. Needing 3,000,000 bytes means a must
     * reach 8,242,880.
     */
    private boolean shouldUnzip(String pcFilePath, long lSize) {
        String sdCardPath = SettingsHelper.getStorageRoot(pcFilePath, context);
        LogUtils.d("ZipFileListViewAdapter", "shouldUnzipFile sdCardPath=" + sdCardPath);
        LogUtils.d("ZipFileListViewAdapter", "shouldUnzipFile needSize=" + lSize);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(sdCardPath);
        StorageInfo sdCard = SettingsHelper.getTotalStorageInfo(paths);
        LogUtils.d("ZipFileListViewAdapter", "shouldUnzipFile sdCard size=" + sdCard.a);
        return sdCard.a >= (lSize + ALLOW_MIN_REMAIN_SIZE);
    }

    /**
     * Extracts every child of the root into a folder next to the archive, named after the archive
     * file with its last extension removed and lower-cased. Returns false when the file is gone,
     * there is nothing to extract, the folder is not writable, space is short or nothing is
     * queued. Otherwise it starts a password prompt or the extraction and returns true.
     */
    public boolean commitPendingChanges() {
        LogUtils.d("ZipFileListViewAdapter", "unZipAllFile");
        if (!buildRootEntries()) {
            return false;
        }
        // Set before the checks and left set if they fail; onItemClick clears it before a
        // single-entry extraction.
        unzipMode = true;
        if (!hasContent()) {
            return false;
        }
        File curFile = new File(getArchiveFilePath()).getParentFile();
        String strName = new File(getArchiveFilePath()).getName();
        int nDot = strName.lastIndexOf('.');
        // "Photos.ZIP" gives "photos". A name with no dot, or one whose only dot comes first such
        // as ".zip", gives an empty name, so the target is the archive's own folder.
        String name = nDot > 0 ? strName.substring(0, nDot).toLowerCase().intern() : "";
        LogUtils.d("ZipFileListViewAdapter", "unZipAllFile curFolder=" + curFile);
        File target = new File(curFile, name);
        if (!target.exists()) {
            target.mkdirs();
        }

        if (!checkWritable(target)) {
            return false;
        }
        zipCurFolder = target.getAbsolutePath();
        LogUtils.d("ZipFileListViewAdapter", "unZipAllFile mZipCurFolder=" + zipCurFolder);
        // Filled only while empty, so a second call neither queues children twice nor adds their
        // sizes to totalSize twice.
        if (unzipList.size() == 0) {
            LogUtils.d("ZipFileListViewAdapter", "unZipAllFile add list");
            List<IMttArchiver> childen = rootArchive.childrens();
            for (Iterator iterator = childen.iterator(); iterator.hasNext();) {
                IMttArchiver child = (IMttArchiver) iterator.next();
                totalSize += child.size();
                unzipList.add(child);
            }
        }

        if (!shouldUnzip(zipCurFolder, totalSize)) {
            showMessage(context.getResources().getString(2131427521), null, 3, false);
            return false;
        }

        // The root opened but listed no rows, as when its password was still needed. The prompt
        // runs with unzip mode off, so a correct password relists the root instead of extracting.
        if (archiveOpened && dataList.isEmpty()) {
            unzipMode = false;
            if (rootArchive == null) {
                rootArchive = ArchiverFactory.open(context.getApplicationContext(),
                        pageParam.path, AppComponents.getSecondaryStore(context));
            }
            openArchiveFile(rootArchive, false);
            return true;
        }

        if (unzipList.size() == 0) {
            return false;
        }
        // Only the first queued child decides whether a password is asked for; loadArchive then
        // extracts the whole list.
        IMttArchiver ad = (IMttArchiver) unzipList.get(0);
        if (ad.isEncrypted() && ad.getError(0x1) == 1) {
            openArchiveFile(ad, false);
        } else {
            loadArchive(null, ad, false);
        }
        return true;
    }

    /**
     * Wraps ar in a request answered by OpenHandlerAdapter and shows the password prompt; which
     * dialog button is pressed decides whether ar is closed or loaded.
     */
    protected void openArchiveFile(IMttArchiver ar, boolean cancel) {
        ArchiveMatcher handler = new OpenHandlerAdapter(this);
        promptPassword(new ArchiveOpenRequest(handler, ar, cancel));
    }

    /**
     * Set once the root's openFile returns 14. After that, onCloseZip may close the archives, and
     * cancelling the password dialog finishes the Activity.
     */
    boolean archiveOpened = false;

    /**
     * Returns null when a password prompt or wrong-password message is shown instead of rows. It
     * returns an empty list when openFile gives anything but 8. Otherwise it returns one row per
     * entry of subDirContentList.
     */
    @Override
    protected ArrayList<FSFileInfo> initLoadState() {
        final ArrayList<FSFileInfo> fileArray = new ArrayList<FSFileInfo>();
        cancelPending();
        try {
            ensureArchiver();

            if (rootArchive != null) {
                int nErrCode = rootArchive.openFile();
                // With 14 this adapter becomes the page's close listener; a root with getError(1)
                // == 1 asks for the password.
                if (nErrCode == 14) {
                    archiveOpened = true;
                    archivePage.setCloseZipListener(this);
                    if (rootArchive.isRoot()
                            && rootArchive.getError(0x1) == 1) {
                        // No password entered yet, so the prompt opens.
                        if (TextUtils.isEmpty(password)) {
                            openArchiveFile(rootArchive, false);
                        } else {
                            // the password given was wrong: say so, "try again" asks anew
                            currentArchive = rootArchive;
                            showMessage(MttResources.getString(2131427553), MttResources.getString(2131427556), 1, false);
                        }
                        return null;
                    }
                }

                if (nErrCode == 8) {
                    List<IMttArchiver> files = rootArchive.subDirContentList();
                    final List<IMttArchiver> finalFiles = files;
                    for (Iterator<IMttArchiver> iterator = finalFiles.iterator(); iterator.hasNext();) {
                        final IMttArchiver fileIterator = (IMttArchiver) iterator.next();
                        final FSFileInfo theFsInfo = new FSFileInfo();
                        theFsInfo.d = fileIterator.isDirectory();
                        // Only the last path segment becomes the row name, so "dir/sub/a.txt"
                        // shows as "a.txt"; Pattern.quote keeps the separator from being read as a
                        // regular expression.
                        final String[] split = fileIterator.getLongName().split(
                                Pattern.quote(File.separator));
                        final String name = split[split.length - 1];
                        theFsInfo.a = name;
                        theFsInfo.b = "";
                        theFsInfo.f = fileIterator.getTimer();
                        theFsInfo.fileSize = fileIterator.size();
                        theFsInfo.g = false;
                        theFsInfo.m = fileIterator;
                        // An exception from any entry is caught below, and the rows built before
                        // it are returned.
                        theFsInfo.childCount = fileIterator.childrens().size();
                        fileArray.add(theFsInfo);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileArray;
    }

    /**
     * Opens the root archiver for the page path once and then reuses it; initLoadState and
     * hasContent check it for null.
     */
    private void ensureArchiver() {
        if (rootArchive == null) {
            rootArchive = ArchiverFactory.open(context.getApplicationContext(),
                    pageParam.path, AppComponents.getSecondaryStore(context));
        }
    }

    /**
     * True when rows exist, or when the root exists and either its getError(0) is not 7 or the
     * cancelled flag is set; with no root, only rows count.
     */
    public boolean hasContent() {
        boolean bFile = false;
        if (rootArchive != null) {
            int nError = rootArchive.getError(0x0);
            int nCurrentPackageState = 7;
            bFile = (nError != nCurrentPackageState) | cancelled;
        }
        return dataList.size() > 0 || bFile;
    }

    /**
     * Stops posted retries and running archive tasks and closes the entry last worked on. With
     * force it also closes every row's archiver, empties the list and closes the root, as
     * onDismiss does.
     */
    protected void releaseArchives(boolean force) {

        cancelPending();
        ArchiveTaskManager.getInstance().cancel();

        dismissLoading();

        if (currentArchive != null) {
            currentArchive.closeFile();
        }

        if (!force) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            IMttArchiver fileIterator = (IMttArchiver) ((FSFileInfo) dataList.get(i)).m;
            if (fileIterator != null) {
                fileIterator.closeFile();
            }
        }
        dataList.clear();

        if (rootArchive != null) {
            rootArchive.closeFile();
        }
    }

    /**
     * A directory pushes a detail page. A file is extracted into FileTypeUtils.getArchiveOpenDir(context) after the
     * writability and space checks, then goes through the password prompt or loads directly.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Cleared first, so the task and the success message treat this as a single entry even
        // after a whole-archive extraction.
        unzipMode = false;
        FSFileInfo info = (FSFileInfo) dataList.get(position);
        LogUtils.d("ZipFileListViewAdapter", "onClickItem :info: " + info.a);

        if (info.d) {
            IMttArchiver ar = (IMttArchiver) info.m;

            archivePage.openDetail(FilePageFactory.createEntryPage(ar.getPath(), info.a));
            return;
        }
        // Single entries go to the shared open folder rather than next to the archive;
        // zipCurFolder and currentName are set before the checks.
        zipCurFolder = FileTypeUtils.getArchiveOpenDir(context).getAbsolutePath();
        currentName = info.a;
        if (!checkWritable(FileTypeUtils.getArchiveOpenDir(context))) {
            return;
        }

        IMttArchiver ar = (IMttArchiver) info.m;
        if (!shouldUnzip(zipCurFolder, ar.size())) {
            showMessage(context.getResources().getString(2131427521), null, 3, false);
            return;
        }

        // An encrypted entry whose getError(1) is 1 needs the password first; any other entry is
        // extracted at once with the password already held.
        if (ar.isEncrypted() && ar.getError(0x1) == 1) {
            openArchiveFile(ar, false);
        } else {
            loadArchive(null, ar, false);
        }
    }

    /**
     * Called from ArchivePage.onDestroy; closes the current and root archives only after the root
     * was opened and while no rows are listed.
     */
    @Override
    public void onCloseZip() {

        if (currentArchive != null && archiveOpened) {
            if (dataList.isEmpty()) {
                currentArchive.closeFile();
            }
        }
        if (rootArchive != null && archiveOpened) {
            if (dataList.isEmpty()) {
                rootArchive.closeFile();
            }
        }
    }

    protected IMttArchiver currentArchive = null;

    protected String currentName = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileInfoItemView itemView = (FileInfoItemView) super.getView(position, convertView, parent);
        itemView.setHasCheckBox(false);
        return itemView;
    }

    /**
     * Called when the detail page is popped or its Activity finishes; releases everything with
     * force.
     */
    @Override
    public void onDismiss() {
        LogUtils.d("ZipFileListViewAdapter", "onDismiss into ");
        releaseArchives(true);
    }

    /**
     * A task ended (or was cancelled): the loading tip goes and the rows are redrawn.
     */
    void onTaskUpdated() {
        dismissLoading();
        notifyDataSetChanged();
    }

    /**
     * The argument is the delay in milliseconds before the rows are redrawn; cancelRefresh removes
     * a pending redraw.
     */
    void postRefresh(int id) {
        uiHandler2.postDelayed(refreshTask, id);
    }

    void cancelRefresh() {
        uiHandler2.removeCallbacks(refreshTask);
    }

    private Runnable retryTask = null;

    void createRetryTask() {
        retryTask = new Runnable() {
            public void run() {
                loadData();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Marks the load as cancelled, which keeps hasContent true, and reloads 100 ms later;
     * cancelPending undoes both.
     */
    void scheduleRetry() {
        if (retryTask == null) {
            createRetryTask();
        }
        cancelled = true;
        uiHandler2.postDelayed(retryTask, 100L);
    }

    /**
     * True when the archive file at getArchiveFilePath exists. Otherwise it shows a message with
     * needClose set, whose positive button goes back a page.
     */
    boolean buildRootEntries() {
        String archiveFilePath = getArchiveFilePath();
        File file = new File(archiveFilePath);
        if (!file.exists()) {
            showMessage(context.getResources().getString(2131427557),
                    null, 3, true);
            return file.exists();
        }

        return file.exists();
    }

    Runnable refreshTask = new Runnable() {
        public void run() {
            notifyDataSetChanged();
        }
    };
}
