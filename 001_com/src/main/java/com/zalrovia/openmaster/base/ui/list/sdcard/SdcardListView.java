/*
 * List adapter that browses storage folders as a stack of FilePageParam pages, with stackIndex
 * pointing at the top page that commitPendingChanges returns. Opening a folder pushes a page,
 * going back pops one, and popTo trims the stack to a given depth. Each change calls setPageParam,
 * updates the PathNavigationBar, then loadData. When a query finishes, a ModeRefreshTask is posted
 * to sync the toolbar. File operations go through the FileListPresenter from setListController.
 * That presenter and the toolbar must be set before setFiles, hideCheckBoxes or popTo run.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListPresenter;
import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.tencent.mtt.browser.file.FileSorter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdcardListView extends FileListAdapter
{
    /**
     * Index of the current page in pages. Every push and pop in this class keeps it at
     * pages.size() - 1.
     */
    protected int stackIndex = 0;
    private ArrayList pages = new ArrayList();
    private PathNavigationBar pathBar;
    private FileListPresenter listController;
    private Handler handler = new Handler();
    /**
     * Set by setFiles, and by setEditMode outside lunch mode. operateFiles uses it to choose
     * between sendFiles and shareFilesCopy.
     */
    private boolean fromSavedPages = false;

    /**
     * When true, setEditMode uses the superclass edit mode instead of recording the flag and
     * hiding checkboxes.
     */
    private boolean lunchMode = false;

    public SdcardListView(Context context, FilePageParam param) {
        super(context, param);
        this.pages.add(param);
    }

    /**
     * Restores a saved stack whose last element is the current page. The list must be non-empty,
     * since get(size - 1) throws on an empty one.
     */
    public SdcardListView(Context context, ArrayList pages)
    {
        super(context, (FilePageParam)pages.get(pages.size() - 1));
        this.pages = pages;
        this.stackIndex = (pages.size() - 1);
        this.needsReselect = true;
    }

    /**
     * The argument is not read. When checkHidden is set, the window flags are refreshed, with the
     * second flag off only for page type 5. needsReselect is set in every case.
     */
    private void updateTopBar(int selectedIndex) {
        if (checkHidden)
            if (commitPendingChanges().pageType == 5)
                listController.setWindowFlags(true, false);
            else
                listController.setWindowFlags(true, true);
        this.needsReselect = true;
    }

    /**
     * Records the first visible row in the current page, so the stack saved by PageHistorySaveTask
     * carries it.
     */
    private void saveScrollPosition()
    {
        FilePageParam param = commitPendingChanges();
        if (param != null)
        {
            int idx = this.listView.getFirstVisiblePosition();
            param.scrollPosition = idx;
        }
    }

    @Override
    public ArrayList getDataList()
    {
        return this.dataList;
    }

    public void setListController(FileListPresenter fileListController) {
        this.listController = fileListController;
    }

    public void openFileInfo(FSFileInfo fileInfo)
    {
        // When fileInfo.m is a FilePageParam, it is pushed as is and its path becomes the saved
        // path. Otherwise a new page is built from fileInfo.a and fileInfo.b, inheriting the
        // current view mode and filter.
        FilePageParam pageItem;
        if ((fileInfo.m instanceof FilePageParam)) {
            pageItem = (FilePageParam)fileInfo.m;
            // A page already in the stack, as judged by FilePageParam's equals, is not pushed
            // again.
            if (this.pages != null)
                if (this.pages.contains(pageItem))
                    return;
            AppComponents.getSdcardListManager(this.context).setSavedPath(pageItem.path);
        }
        else {
            pageItem = FilePageFactory.createFilePage(
                    fileInfo.a, fileInfo.b, true);
            pageItem.viewMode = commitPendingChanges().viewMode;
            pageItem.filter = commitPendingChanges().filter;
            if (this.pages != null)
                if (this.pages.contains(pageItem))
                    return;
        }
        this.pages.add(pageItem);
        this.stackIndex += 1;

        // commitPendingChanges now returns the new top page, which becomes the adapter's page
        // param before the crumb is added and the data loads.
        setPageParam(commitPendingChanges());
        this.pathBar.pushCrumb(this.pageParam, false);
        updateTopBar(0);
        loadData();
    }

    @Override
    public void onDataChanged(ArrayList updatedList)
    {
        // Page type 1 sorts with selectedIndex and reverseOrder. Other pages sort by their
        // sortByName flag.
        if (this.pageParam.pageType == 1)
        {
            FileSorter.sort(updatedList, this.selectedIndex, this.reverseOrder);
        }
        else
            FileSorter.sortByOrder(updatedList, this.pageParam.sortByName);
    }

    @Override
    public void onFilesQueried(ArrayList files, int idx)
    {
        super.onFilesQueried(files, idx);
        // Posting defers the toolbar update until after the superclass has handled the results.
        this.handler.post(new ModeRefreshTask(this));
    }

    public void setFiles(List files, boolean isFromSavedPages)
    {
        this.fromSavedPages = isFromSavedPages;
        // Calls the superclass version, so this class's override, which pops and starts deleting
        // checked items, is skipped.
        super.hideCheckBoxes();

        this.listController.beginDelete(files);

        // With one storage directory and no root, the stack is trimmed to depth 1, otherwise to
        // depth 0. popTo(1) does nothing when the stack holds a single page.
        if ((SettingsHelper.getStorageDirs(this.context).size() == 1) &&
                (!ApplicationInitializer.isRootEnabled()))
            popTo(1);
        else {
            popTo(0);
        }

        this.toolBar.setVisibility(8);
    }

    @Override
    public void onItemChecked(boolean isItemSelected, int currentSelectedIndex)
    {
        super.onItemChecked(isItemSelected, currentSelectedIndex);
    }

    public void operateFiles(List files)
    {
        // Both branches target the current page path and pass this adapter as the callback.
        if (this.fromSavedPages) {
            showLoading(MttResources.getString(2131427439));
            this.fileHelper.sendFiles(files, commitPendingChanges().path, this);
        }
        else {
            showLoading(MttResources.getString(2131427448));
            this.fileHelper.shareFilesCopy(files, commitPendingChanges().path, this);
        }
    }

    public void selectFileByName(String name)
    {
        // Marks the named file in the current folder as the selection to restore, then signals
        // onDataChanged with code 4.
        this.restoredSelection = new ArrayList();
        FSFileInfo file = FSFileInfoFactory.create(new File(
                commitPendingChanges().path, name));

        this.restoredSelection.add(file);
        onDataChanged((byte) 4);
    }

    public void popTo(int stackIndex)
    {
        // Out-of-range depths are ignored. Example: with 4 pages, popTo(1) removes indexes 3 and 2
        // and leaves stackIndex at 1.
        if ((stackIndex < 0) || (stackIndex >= this.pages.size())) {
            return;
        }
        int i = this.pages.size() - 1;
        while (i >= stackIndex + 1) {
            this.pages.remove(i);
            i--;
        }

        this.stackIndex = stackIndex;
        setPageParam(commitPendingChanges());
        this.pathBar.navigateTo(this.pageParam, stackIndex);

        loadData();

        // At the root of a stack whose first page is type 5, the toolbar is hidden after loading.
        if ((this.stackIndex == 0) && (((FilePageParam)this.pages.get(0)).pageType == 5)) {
            this.toolBar.setVisibility(8);
        }
        updateTopBar(commitPendingChanges().scrollPosition);
    }

    @Override
    public void setEditMode(boolean isEditMode)
    {
        // Outside lunch mode, the flag only records the mode for operateFiles, and the overridden
        // hideCheckBoxes also returns to the root. In lunch mode, the superclass handles edit
        // mode.
        if (!this.lunchMode)
        {
            this.fromSavedPages = isEditMode;
            hideCheckBoxes();
        } else {
            super.setEditMode(isEditMode);
        }
    }

    public void setLunchModeEnabled(boolean enabled) {
        this.lunchMode = enabled;
    }

    /**
     * Back navigation. It pops the top page when one lies below it and returns true. At depth 0 it
     * returns false, which SdcardPage.canGoBack passes on.
     */
    public boolean buildRootEntries()
    {
        boolean isHandled = false;
        if (this.stackIndex > 0)
        {
            // The first visible row is read before popping, so it belongs to the page being left.
            // When the pop reaches depth 0, that row is stored as the saved index.
            int currentSelectedIndex = 0;
            if (this.listView != null) {
                currentSelectedIndex = this.listView.getFirstVisiblePosition();
            }

            this.pages.remove(this.stackIndex);
            this.stackIndex -= 1;

            FilePageParam pageItem = commitPendingChanges();
            setPageParam(pageItem);
            this.pathBar.pushCrumb(this.pageParam, true);

            loadData();

            if (this.stackIndex == 0) {
                this.toolBar.setVisibility(8);
                AppComponents.getSdcardListManager(this.context).setSavedIndex(currentSelectedIndex);
            }
            updateTopBar(pageItem.scrollPosition);

            isHandled = true;
        }

        return isHandled;
    }

    /**
     * Only reads pages at stackIndex. ArrayList.get throws IndexOutOfBoundsException if the stack
     * is empty or the index is out of range.
     */
    public FilePageParam commitPendingChanges()
    {
        return (FilePageParam)this.pages.get(this.stackIndex);
    }

    public PathNavigationBar getPathBar() {
        // Created on the first call and reused afterwards. The root label is the current page's
        // title, except for type 5 pages, whose root label SdcardPage sets.
        if (this.pathBar == null) {
            this.pathBar = new PathNavigationBar(this.context);
            this.pathBar.setLayoutParams(new LinearLayout.LayoutParams(-1, MttResources.getDimensionPixelSize(
                    2131361943)));

            FilePageParam pageItem = commitPendingChanges();
            if ((pageItem != null) && (pageItem.pageType != 5))
                this.pathBar.setRootPath(pageItem.title);
            this.pathBar.setAdapter(this);
        }
        return this.pathBar;
    }

    /**
     * Returns the live list, so callers that change it change this adapter's stack.
     */
    public ArrayList getPages() {
        return this.pages;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int clickedIndex, long clickPosition)
    {
        // Items with d set open as a new page when not in edit mode, or in edit mode when
        // checkHidden is set. All other clicks go to the superclass.
        if ((isEditMode()) || (!((FSFileInfo)this.dataList.get(clickedIndex)).d)) {
            if ((this.checkHidden) && (((FSFileInfo)this.dataList.get(clickedIndex)).d)) {
                saveScrollPosition();
                openFileInfo((FSFileInfo)this.dataList.get(clickedIndex));
            } else
                super.onItemClick(adapterView, view, clickedIndex, clickPosition);
        }
        else {
            saveScrollPosition();
            openFileInfo((FSFileInfo)this.dataList.get(clickedIndex));
        }
    }

    @Override
    public void exitEditMode()
    {
        super.exitEditMode();
        // After edit mode ends, the toolbar is shown again unless the page is type 5.
        if ((commitPendingChanges().pageType != 5) &&
                (this.toolBar.getVisibility() != 0)) {
            this.toolBar.setVisibility(0);
        }
    }

    @Override
    protected void hideCheckBoxes()
    {
        // Unlike the superclass version, this also tells the presenter to start deleting checked
        // items, returns to the stack root and hides the toolbar.
        super.hideCheckBoxes();

        this.listController.startDeleteCheckedItems();

        popTo(0);

        this.toolBar.setVisibility(8);
    }
}
