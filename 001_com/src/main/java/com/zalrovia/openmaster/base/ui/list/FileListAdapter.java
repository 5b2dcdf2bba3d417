/*
 * Adapter behind a file list page. It fills dataList synchronously for pageType 0 queries,
 * pageType 3 recent files and pageType 5 storage roots, which it builds itself. Folder pages start
 * an async query instead, and ListHandler merges that result on the main thread. sortFileList sets
 * aside marker entries and new items, sorts the rest, and puts them back on top. The checked items
 * drive the toolbar state and batch removal through onDataLoaded. Items restored from a bundle are
 * found by restoreSelection, scrolled to, and animated once in getView through deselectItem.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.ToolButtonBar;
import com.zalrovia.openmaster.base.ui.interfaces.FileDataStore;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.SelectionCallback;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterCallback;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.StorageInfo;
import com.tencent.mtt.base.utils.icon.DefaultIconStage;
import com.tencent.mtt.base.utils.StorageInfo;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileQueryCallback;
import com.tencent.mtt.browser.file.FileSorter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileListAdapter extends FileListViewAdapterBase implements
        SelectionCallback, FileFilterCallback, FileQueryCallback,
        com.tencent.mtt.external.reader.music.PlaybackListener {

    /**
     * Sort key passed to FileSorter.sort on pageType 1 pages; choosing the same key twice in
     * setSelectedIndex flips reverseOrder.
     */
    protected int selectedIndex = 0;
    protected boolean reverseOrder = false;
    /**
     * Previous selectedIndex, compared in setSelectedIndex to detect a repeated choice.
     */
    protected int lastSelectedIndex = 0;
    /**
     * When true, getView shows no check boxes and edit-mode taps in onItemClick do nothing;
     * exitEditMode resets it.
     */
    public boolean checkHidden = false;

    /**
     * Items from the bundle's op_list after op_status 1 or 3; loadData clears it.
     */
    protected List restoredSelection = null;
    /**
     * Positions of restored items whose enter animation has not played yet; deselectItem removes
     * each one once its row is bound.
     */
    private ArrayList selectedPositions = null;
    /**
     * Id of the folder query started in initLoadState, cancelled in onDestroy; -1 until such a
     * query starts.
     */
    private int requestId = -1;
    protected boolean multiSelect = false;
    public ToolButtonBar toolBar;

    /**
     * Bound to the main looper, so listings that arrive through onFilesQueried(ArrayList, int) are applied on
     * the UI thread by ListHandler.
     */
    protected Handler uiHandler = new ListHandler(this, Looper.getMainLooper());

    /**
     * Fetched for every page so updateMusicState can ask for the current path, though the listener
     * is registered only for the pages named in initMusicPlayer.
     */
    private com.tencent.mtt.external.reader.music.MusicPlayerManager musicManager;

    /**
     * initMusicPlayer runs after the superclass constructor because it reads pageParam.
     */
    public FileListAdapter(Context context, FilePageParam fpp) {
        super(context,fpp);
        initMusicPlayer();
    }

    /**
     * pageType 5 rebuilds the storage roots and stops. Other pages merge whatever initLoadState
     * returns now (null for folder pages, whose listing comes later through onFilesQueried),
     * redraw only when mergeData reports a change, then call reloadData.
     */
    @Override
    public void onDataChanged(byte event) {
        if (this.pageParam.pageType == 5) {
            buildRootEntries();
            this.notifyDataSetChanged();
            return;
        }
        boolean handled = mergeData(initLoadState());
        if (handled) {
            this.notifyDataSetChanged();
        }
        reloadData();
    }

    @Override
    public void initFromBundle(Bundle data) {
        // Only op_status 1 or 3 fills restoredSelection; any other status leaves the previous
        // value in place.
        int op_status = data.getByte("op_status");
        if (op_status == 3 || op_status == 1) {
            restoredSelection = data.getParcelableArrayList("op_list");
        }

        dismissLoading();

        super.initFromBundle(data);
        // The folder is listed again, so the copied or moved files show and get selected.
        onDataChanged((byte) 4);
    }

    /**
     * Replaces dataList with folder entries: the primary storage if present, each secondary path,
     * then "/" when root is enabled. h stores a drawable resource id as a string, which getView
     * parses back for pageType 5 rows.
     */
    private void buildRootEntries() {
        StorageInfo info = SettingsHelper.getStorageInfo(this.context);
        dataList.clear();

        if (info.hasPrimaryStorage) {
            String homePath = SettingsHelper.getStorageName(info.primaryStoragePath, this.context);
            FSFileInfo home = buildFileInfo(FilePageFactory.createFilePage(homePath, info.primaryStoragePath, true));
            home.h = String.valueOf(R.drawable.ic_homepage);
            dataList.add(home);
        }

        Iterator iter = info.secondaryStoragePaths.iterator();
        String path;
        while (iter.hasNext()) {
            path = (String)iter.next();

            String folderName = SettingsHelper.getStorageName(path, this.context);
            FSFileInfo folder = buildFileInfo(FilePageFactory.createFilePage(folderName, path, true));
            folder.h = String.valueOf(R.drawable.ic_homepage);
            dataList.add(folder);
        }

        if (ApplicationInitializer.isRootEnabled()) {
            FSFileInfo cards = buildFileInfo(FilePageFactory.createFilePageWithFlag(MttResources.getString(R.string.dev_sdcards),
                    "/", true));
            cards.h = String.valueOf(R.drawable.ic_devices);
            dataList.add(cards);
        }
    }

    /**
     * Runs from onDestroy. On pageType 0 with storageType 2, fileType 1 to 6 clears the category
     * new flag of the same number. pageType 6, fileType 3, storageType 2 clears the per-file new
     * flag for each listed item's b.
     */
    private void clearNewFlags() {
        byte opType = pageParam.pageType;
        byte fileType = pageParam.fileType;
        byte fileStatus = pageParam.storageType;
        if (opType == 0) {
            if (fileType == 4 && fileStatus == 2) {
                AppComponents.getFileManager(context).setCategoryNew((byte) 4, false);
            } else if (fileType == 6 && fileStatus == 2) {
                AppComponents.getFileManager(context).setCategoryNew((byte) 6, false);
            } else if (fileType == 1 && fileStatus == 2) {
                AppComponents.getFileManager(context).setCategoryNew((byte) 1, false);
            } else if (fileType == 5 && fileStatus == 2) {
                AppComponents.getFileManager(context).setCategoryNew((byte) 5, false);
            } else if (fileType == 2 && fileStatus == 2) {
                AppComponents.getFileManager(context).setCategoryNew((byte) 2, false);
            } else if (fileType == 3 && fileStatus == 2) {
                AppComponents.getFileManager(context).setCategoryNew((byte) 3, false);
            }
        }
        if (opType == 6 && fileType == 3 && fileStatus == 2) {
            Iterator<FSFileInfo> iter = this.dataList.iterator();
            while (iter.hasNext()) {
                FSFileInfo item = (FSFileInfo)iter.next();
                AppComponents.getFileManager(context).setFileNew(item.b, false);
            }
        }
    }

    // Finds the positions of the items restored from the bundle and scrolls to the first of them.
    protected void restoreSelection() {
        selectedPositions = null;
        if (restoredSelection != null && !restoredSelection.isEmpty()) {
            selectedPositions = new ArrayList();
            boolean searchFinished = false;
            // The break only leaves the inner loop; searchFinished stops the outer loop once as
            // many positions as restored items have been found.
            for (int pos = 0; pos < dataList.size() && !searchFinished; pos++) {
                Iterator<FSFileInfo> iter = restoredSelection.iterator();
                while (iter.hasNext()) {
                    FSFileInfo sfi = (FSFileInfo)iter.next();
                    // Rows match on field a via StringUtils.isStringEqual; null rows in dataList
                    // are skipped.
                    if (dataList.get(pos) != null && StringUtils.isStringEqual(((FSFileInfo)dataList.get(pos)).a, sfi.a)) {
                        selectedPositions.add(Integer.valueOf(pos));
                        if (selectedPositions.size() == restoredSelection.size()) {
                            searchFinished = true;
                            break;
                        }
                    }
                }
            }
        }

        if (selectedPositions == null || selectedPositions.isEmpty()) {
            return;
        }
        // Scrolls to the smaller of the first match and list size minus match count. For example,
        // 10 rows with matches at 2 and 5 give min(2, 8) = 2, and matches at 8 and 9 give min(8,
        // 8) = 8.
        int first = ((Integer)selectedPositions.get(0)).intValue();
        int last = dataList.size() - selectedPositions.size();
        if (first < last) {
            this.setPendingSelection(first);
        } else {
            this.setPendingSelection(last);
        }
    }

    // Special entries are taken out, the rest is sorted, then the entries are put back on top.
    @Override
    public void sortFileList(ArrayList data) {
        // A list with one real item or fewer, or a fileType 7 list, keeps its order. The work is
        // done in place on the dataList field, not on the argument.
        if (getRealItemCount() <= 1 || pageParam.fileType == 7) {
            return;
        }

        ArrayList<FSFileInfo> extras = new ArrayList();
        FSFileInfo pathInf = null;
        // pageType 1 pulls out every path indicator entry.
        if (pageParam.pageType == 1) {
            pathInf = FileSorter.takeByName(dataList, "__.pathIndicator");
            while (pathInf != null) {
                extras.add(pathInf);
                pathInf = FileSorter.takeByName(dataList, "__.pathIndicator");
            }
        }

        FSFileInfo root = null;
        FSFileInfo sep = null;
        // fileType 5 pulls out every up entry, then every separator.
        if (pageParam.fileType == 5) {
            root = FileSorter.takeByName(dataList, FileListHelper.upLabel);
            while (root != null) {
                extras.add(root);
                root = FileSorter.takeByName(dataList, FileListHelper.upLabel);
            }

            sep = FileSorter.takeByName(dataList, "__.separator");
            while (sep != null) {
                extras.add(sep);
                sep = FileSorter.takeByName(dataList, "__.separator");
            }
        }

        // These file types also lift every item takeFirstNew returns, so those items stay above
        // the sorted part.
        if (pageParam.fileType == 5 || pageParam.fileType == 1 ||
                pageParam.fileType == 4 ||
                pageParam.fileType == 6) {
            FSFileInfo item = FileSorter.takeFirstNew(dataList);
            while (item != null) {
                extras.add(item);
                item = FileSorter.takeFirstNew(dataList);
            }
        }

        // Folder pages sort by the chosen key and direction, other pages by their sortByName flag;
        // fileType 5 then sorts again by last read.
        if (pageParam.pageType == 1) {
            FileSorter.sort(dataList, selectedIndex, reverseOrder);
        }else {
            FileSorter.sortByOrder(dataList, pageParam.sortByName);
        }
        if (pageParam.fileType == 5) {
            FileSorter.sortByLastRead(dataList);
        }

        // Extras go back in the order they were taken. For example, extras [indicator, up, new1]
        // and sorted [x, y] give [indicator, up, new1, x, y].
        dataList.addAll(0, extras);
    }

    @Override
    public void onFilesQueried(ArrayList data, int status) {
        // The list is not touched here. Message 2 carries it to ListHandler on the main looper,
        // which merges it only for pageType 1, and status is not passed along.
        Message msg = uiHandler.obtainMessage(2, data);
        msg.sendToTarget();
    }

    @Override
    public void setFileList(List result) {
        // A null result leaves the list as it is. Otherwise the given list becomes dataList
        // itself, so it must be an ArrayList, and the check map is rebuilt for it.
        if (result != null) {
            this.dataList = (ArrayList)result;
            initCheckMap();
        }
    }

    @Override
    public void performBatchAction(boolean isCheck) {
        // The checked items are read first, removed from the adapter by addAllFiles, then handed
        // to onDataLoaded, which removes them at their source. When canBatchOperate is false
        // nothing is removed, but the list still redraws.
        ArrayList entries = getCheckedItems();
        if (canBatchOperate()) {
            this.addAllFiles(entries);
            this.onDataLoaded(entries);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemChecked(boolean isChecked, int pos) {
        super.onItemChecked(isChecked, pos);

        // Without a toolbar the case is reported as an error and the toolbar logic is skipped; the
        // superclass has already recorded the check.
        if (toolBar == null) {
            MobclickAgent.reportError(context,
                    new Throwable("onItemChecked toolbarview is null"));
            return;
        }

        // In mode 0 the bar is enabled, then disabled as soon as one checked item has d set.
        if (toolBar.getMode() == 0) {
            ArrayList selected = getCheckedItems();
            toolBar.setToolButtonBarState(true);

            if (selected.size() > 0) {
                Iterator<FSFileInfo> iter = selected.iterator();
                while (iter.hasNext()) {
                    FSFileInfo itemInfo = (FSFileInfo)iter.next();
                    if (itemInfo.d) {
                        toolBar.setToolButtonBarState(false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Redrawing lets updateMusicState refresh the loading indicator for the path the music
        // manager reports as current.
        this.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded(ArrayList loaded) {
        // Removes the given items at their source. fileType 7 drops their b values from the recent
        // files, fileType 9 removes the items from favorites, and any other type deletes by b
        // value with this adapter as callback.
        ArrayList paths = new ArrayList();

        Iterator<FSFileInfo> iter = loaded.iterator();
        while (iter.hasNext()) {
            FSFileInfo info = (FSFileInfo)iter.next();
            paths.add(info.b);
        }
        if (pageParam.fileType == 7) {
            AppComponents.getFileManager(context).removeRecentFiles(paths);
        } else if (pageParam.fileType == 9) {
            AppComponents.getFavoriteManager(context).remove(loaded);
        } else {
            fileHelper.deleteFiles(paths, this);
        }
    }

    @Override
    public boolean loadData() {
        // Returns true unless mergeData returns false, so an async folder query or an empty result
        // also yields true. Restore state is dropped first, so a plain reload animates no rows.
        boolean merged = true;
        selectedPositions = null;
        restoredSelection = null;
        if (pageParam.pageType == 5) {
            buildRootEntries();
            this.notifyDataSetChanged();
            reloadData();
            initCheckMap();
        } else {
            ArrayList data = initLoadState();
            if (data != null && data.size() > 0) {
                // A non-empty list is merged. An empty one is filled, sorted and given a new check
                // map: directly on the main thread, or through RefreshTask from any other thread.
                if (!dataList.isEmpty()) {
                    merged = mergeData(data);
                } else if (Looper.myLooper() != Looper.getMainLooper()) {
                    // the list is only filled on the main thread
                    new Handler(Looper.getMainLooper()).post(new RefreshTask(this, data));
                } else {
                    dataList.clear();
                    dataList.addAll(data);
                    sortFileList(dataList);
                    initCheckMap();
                }
            }
        }
        return merged;
    }

    @Override
    public void onDestroy() {
        // In order: cancel the folder query, detach the music listener, call b(this), then clear
        // new flags while dataList still holds the items.
        com.tencent.mtt.browser.file.FileQueryService.getInstance().cancel(requestId);
        if (musicManager != null) {
            musicManager.removeListener(this);
        }
        AppComponents.getFileManager(context).b(this);
        clearNewFlags();
    }

    @Override
    public void refreshView() {
        reloadData();
        this.notifyDataSetChanged();
    }

    @Override
    public void onPathChanged(String path) {

    }

    @Override
    public void checkAll(boolean isCheck) {
        // After the superclass sets every check, the toolbar is enabled. When checking all, it is
        // disabled again if any listed item has d set, as in onItemChecked. toolBar must be set
        // through setToolBar before this runs.
        super.checkAll(isCheck);
        toolBar.setToolButtonBarState(true);

        if (isCheck) {
            Iterator<FSFileInfo> iter = dataList.iterator();
            while (iter.hasNext()) {
                FSFileInfo itemInfo = (FSFileInfo)iter.next();
                if (itemInfo.d) {
                    toolBar.setToolButtonBarState(false);
                    break;
                }
            }
        }
    }

    public void setToolBar(ToolButtonBar bar) {
        toolBar = bar;
    }

    /**
     * needsApkInfo is reset first so a recycled view from an APK row does not keep asking for apk
     * info.
     */
    protected void configureItemView(FileInfoItemView itemView, FSFileInfo item) {
        itemView.setFirstLineDataKey((byte) 1);
        itemView.needsApkInfo = false;
        // Folders, APKs (FileTypeUtils.isApk), and all other files get different line keys. Only the
        // APKs load apk info and report status back here.
        if (item.d) {
            itemView.setSecondLineDataKeys((byte) 14, (byte) 2, (byte) 15);
            itemView.setApkLineDataKeys((byte[])null);
        } else if (FileTypeUtils.isApk(item.a)) {
            itemView.setSecondLineDataKeys((byte) 3, (byte) 2);
            itemView.setApkLineDataKeys((byte) 13, (byte) 7);
            itemView.needsApkInfo = true;
            itemView.setApkStatusListener(this);
        } else {
            // Non-APK files on fileType 7 show key 12 alone on the second line.
            if (pageParam.fileType == 7) {
                itemView.setSecondLineDataKeys((byte) 12);
            } else {
                itemView.setSecondLineDataKeys((byte) 3, (byte) 2);
            }
            itemView.setApkLineDataKeys((byte[])null);
        }
        itemView.updateText();
    }

    protected void updateMusicState(FileInfoItemView tv, FSFileInfo info) {
        if (musicManager != null && info != null) {
            // Only the item the music manager reports for this path shows loading. The animation
            // runs while getPlayState() is 0.
            if (!TextUtils.isEmpty(info.b) && musicManager.isCurrentPath(info.b)) {
                tv.setLoading(true);
                if (musicManager.getPlayState() == 0) {
                    tv.startLoading();
                } else {
                    tv.stopLoading();
                }
            } else {
                // Rows that are not the current path clear both flags, since a recycled view may
                // still show loading from another row.
                tv.setLoading(false);
                tv.stopLoading();
            }
        }
    }

    /**
     * Stores the live dataList under key; FileListPage.restoreFromCache reads a list back through
     * setFileList.
     */
    public void saveCache(String key, FileDataStore store) {
        store.saveList(key, dataList);
    }

    /**
     * Takes effect on the next getView; exitEditMode undoes it.
     */
    protected void hideCheckBoxes() {
        checkHidden = true;
    }

    /**
     * Only n == 1 does anything: it becomes 0 and the list redraws. Items with d set change only
     * in memory, while others also clear the stored flag for their b.
     */
    public void clearNewFlag(FSFileInfo info) {
        if (info.d && info.n == 1) {
            info.n = 0;
            notifyDataSetChanged();
            return;
        }
        if (info.n == 1) {
            AppComponents.getFileManager(context).setFileNew(info.b, false);
            info.n = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes each given item from the adapter through removeItem; null or empty input does
     * nothing. performBatchAction calls this before onDataLoaded.
     */
    public void addAllFiles(ArrayList data) {
        if (data == null || data.size() == 0) {
            return;
        }
        Iterator<FSFileInfo> iter = data.iterator();
        while (iter.hasNext()) {
            FSFileInfo info = (FSFileInfo)iter.next();
            removeItem(info);
        }
    }

    @Override
    protected boolean isItemCheckable(int position) {
        // Out-of-range positions are not checkable, nor is any row whose a or b equals the up
        // label, the root label or the separator marker.
        if (position < 0 || position >= dataList.size()) {
            return false;
        }
        FSFileInfo info = (FSFileInfo)dataList.get(position);
        return !StringUtils.isStringEqual(info.a, FileListHelper.upLabel)
                && !StringUtils.isStringEqual(info.b, FileListHelper.upLabel)
                && !StringUtils.isStringEqual(info.a, FileListHelper.rootLabel)
                && !StringUtils.isStringEqual(info.b, FileListHelper.rootLabel)
                && !StringUtils.isStringEqual(info.a, "__.separator")
                && !StringUtils.isStringEqual(info.b, "__.separator");
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    public void setEditMode(boolean isEdit) {
        // With exactly one storage dir and root disabled, the target is that dir; otherwise it is
        // the home page. isEdit true launches mode 1 and false launches mode 2, with the checked
        // items passed as sources before edit mode ends.
        ArrayList paths = SettingsHelper.getStorageDirs(context);
        FilePageParam targetPage = paths.size() == 1 && !ApplicationInitializer.isRootEnabled() ? FilePageFactory
                .createFilePageForPath(context, ((File)paths.get(0)).getAbsolutePath(), true) :
                FilePageFactory.createHomePage();

        int startMode = isEdit ? 1 : 2;
        PageLauncher.launchFilePageWithSources(context, targetPage, startMode, getCheckedItems());
        exitEditMode();
    }

    protected ArrayList initLoadState() {
        // Only pageType 0 and 3 return data here. Other pages start an async folder query, return
        // null, and receive the result through onFilesQueried(ArrayList, int).
        ArrayList result = null;
        // fileType is always sent. Folder queries add the path, sortType 0 when sorting by name or
        // 1 otherwise, no recursion, and subfolders included.
        Bundle params = new Bundle();
        params.putByte("fileType", FilePageParam.getFileTypeByte(pageParam.fileType));
        if (pageParam.pageType == 0) {
            result = com.tencent.mtt.browser.file.FileQueryService.getInstance().query((byte) 0, params);
            // Navigation items are added under the same condition getRealItemCount uses to
            // subtract 2.
            if (showThumbnail && this.pageParam.fileType == 5 && AppComponents.getFileManager(context).hasRecentFiles()) {
                FileListHelper.addNavigationItems(context, result);
            }
        } else if (pageParam.pageType == 3) {
            result = AppComponents.getFileManager(context).getRecentFiles();
        } else {
            params.putString("folderPath", pageParam.path);
            params.putByte("sortType", pageParam.sortByName ? (byte) 0 : (byte) 1);
            params.putBoolean("recurse", false);
            params.putBoolean("includeSubFolder", true);
            requestId = com.tencent.mtt.browser.file.FileQueryService.getInstance().query((byte) 1, this, params);
        }
        return result;
    }

    public void setMultiSelect(boolean isMulti) {
        multiSelect = isMulti;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is cast to FileInfoItemView; only new views get initViews and the
        // check listener.
        FSFileInfo info = (FSFileInfo)dataList.get(position);
        FileInfoItemView itemView = null;
        if (convertView == null) {
            itemView = new FileInfoItemView(context, IconStyle.ICON_STYLE_SMALL);
            itemView.initViews();
            itemView.setItemCheckedListener(this);
        } else {
            itemView = (FileInfoItemView)convertView;
        }
        itemView.setData(info);
        // Root rows get an arrow, no check box, keys 5 and 6, and an icon parsed from h;
        // scrollListener.cancel is called on the icon view because bindFileInfo is not used here.
        if (this.pageParam.pageType == 5) {
            itemView.setHasArrow(true);
            itemView.setHasCheckBox(false);
            itemView.setLoading(false);
            itemView.setChecked(false);
            itemView.setFirstLineDataKey((byte) 5);
            itemView.setSecondLineDataKeys((byte) 6);
            itemView.setApkLineDataKeys((byte[])null);
            this.scrollListener.cancel(itemView.iconView);
            itemView.setIconDrawable(MttResources.getDrawable(Integer.parseInt(info.h)));
            itemView.updateText();
            itemView.setPosition(position);
            return itemView;
        }

        itemView.setHasArrow(false);
        itemView.setHasCheckBox(!checkHidden);
        // setChecked receives showNewFlag && n == 1; the check box state comes separately from
        // isChecked(position).
        itemView.setChecked(pageParam.showNewFlag &&
               info.n == 1);
        itemView.setItemChecked(this.isChecked(position));

        updateMusicState(itemView, info);

        this.configureItemView(itemView, info);

        itemView.startApkInfoLoad();
        itemView.startSizeLoad();

        // pageType 4 uses static icons, taken from a for items without d or the folder icon
        // otherwise; other pages bind icons through the scroll listener.
        if (this.pageParam.pageType == 4) {
            if (!info.d) {
                itemView.setIconDrawable(DefaultIconStage.getIcon(info.a));
            } else {
                itemView.setIconDrawable(MttResources.getDrawable(R.drawable.file_icon_folder));
            }
        } else {
            itemView.bindFileInfo(info, this.scrollListener);
        }
        // Plays the enter animation once for a restored item's row.
        deselectItem(itemView, Integer.valueOf(position));

        itemView.setPosition(position);
        return itemView;
    }

    /**
     * With skipSizeInfo a fresh StorageInfo comes back unfilled; buildFileInfo does not read it in
     * that case.
     */
    private StorageInfo calcFolderSize(FilePageParam param) {
        StorageInfo size = new StorageInfo();
        if (!param.skipSizeInfo) {
            size = SettingsHelper.getStorageInfo(param.path, context);
        }
        return size;
    }

    /**
     * Builds a folder entry (d true, m holding the page param). apkStatus becomes the scanning
     * text when sizes are skipped. Otherwise it reads total label, colon, size b at precision 1,
     * two spaces, free label, then size a.
     */
    private FSFileInfo buildFileInfo(FilePageParam param) {
        FSFileInfo info = new FSFileInfo();
        info.i = param.title;
        info.d = true;
        info.m = param;

        StorageInfo size = calcFolderSize(param);
        StringBuilder sb = new StringBuilder();
        if (param.skipSizeInfo) {
            info.apkStatus = MttResources.getString(R.string.file_status_scanning);
        } else {
            sb.append(MttResources.getString(R.string.file_total_size) + ":");
            sb.append(StringUtils.getSizeStringByPrecision(size.b, 1)).append("  ");
            sb.append(MttResources.getString(R.string.file_free_space));
            sb.append(StringUtils.getSizeStringByPrecision(size.a, 1));
            info.apkStatus = sb.toString();
        }
        return info;
    }

    /**
     * The listener is added only for fileType 4 or 9, or pageType 1 or 5; onDestroy removes it
     * whenever musicManager is non-null.
     */
    protected void initMusicPlayer() {
        musicManager = com.tencent.mtt.external.reader.music.MusicPlayerManager.getInstance();
        if (pageParam.fileType != 4
                && pageParam.pageType != 1
                && pageParam.fileType != 9
                && pageParam.pageType != 5) {
            return;
        }
        musicManager.addListener(this);
    }

    /**
     * position is an Integer, so remove(Object) drops that value. Passing an int would call
     * remove(int) and drop by index.
     */
    private void deselectItem(FileInfoItemView itemView, Integer position) {
        if (selectedPositions == null || selectedPositions.isEmpty()) {
            return;
        } else {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
                itemView.playEnterAnimation();
            }
        }
    }

    /**
     * For example, with key 2 current, choosing 2 flips reverseOrder, and then choosing 3 sets it
     * to false. The list is resorted and redrawn on every call.
     */
    public void setSelectedIndex(int index) {
        lastSelectedIndex = selectedIndex;
        selectedIndex = index;
        if (selectedIndex == lastSelectedIndex) {
            reverseOrder = !reverseOrder;
        } else {
            reverseOrder = false;
        }

        sortFileList(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView listview, View item, int pos, long id) {
        super.onItemClick(listview, item, pos, id);

        // In edit mode a tap toggles the row's check through the view unless check boxes are
        // hidden. Outside edit mode the new flag is cleared and reader opens the whole list at
        // pos.
        if (isEditMode()) {
            if (!checkHidden) {
                FileItemView itemView = (FileItemView)item;
                itemView.setItemChecked(!itemView.isItemChecked());
                itemView.refreshCheckBox();
                itemView.onItemCheckChanged(pos);
            }
        } else {
            FSFileInfo clicked = (FSFileInfo)dataList.get(pos);
            clearNewFlag(clicked);
            reader.openFile(dataList, pos, pageParam);
        }
    }

    @Override
    public void exitEditMode() {
        checkHidden = false;
        super.exitEditMode();
    }

    /**
     * For example, on pageType 0, fileType 5 with thumbnails and recent files, 7 entries count as
     * 5; pageType 1 always counts every entry.
     */
    public int getRealItemCount() {
        if (pageParam.pageType == 1) {
            return dataList.size();
        } else if (showThumbnail && pageParam.fileType == 5 &&
                AppComponents.getFileManager(context).hasRecentFiles()) {
            return dataList.size() - 2;
        } else {
            return dataList.size();
        }
    }

    /**
     * fileType 7, 9 and 11 need just one checked item. Other types need a checked item whose b is
     * not on read-only storage: three checked with one writable gives true, and all read-only
     * gives false.
     */
    public boolean canBatchOperate() {
        if (pageParam.fileType == 7
                || pageParam.fileType == 9
                || pageParam.fileType == 11) {
            return getCheckedCount() > 0;
        } else {
            List selectedItems = getCheckedItems();
            if (selectedItems == null || selectedItems.isEmpty()) {
                return false;
            }
            Iterator<FSFileInfo> iter = selectedItems.iterator();
            while (iter.hasNext()) {
                FSFileInfo itemInfo = (FSFileInfo)iter.next();
                if (!SettingsHelper.isReadOnlyStorage(itemInfo.b, context)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCheckHidden() {
        return checkHidden;
    }
}
