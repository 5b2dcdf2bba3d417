/*
 * List adapter for the secret file area, backed by a FileTransferPresenter that returns records
 * for a given id. Entering a folder pushes a FolderState with that folder's record and the current
 * title, then refills dataList with the folder's children. goBack pops that state and refills
 * dataList with the children of the record's parentId, restoring the saved title. After either
 * change the title is reported to the page listener. buildRootEntries queues a MissingFileChecker
 * to purge records whose files are gone, first cancelling any checker still queued.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrovia.openmaster.database.CryptoFileRecord;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.IconStyle;
import com.zalrovia.openmaster.base.ui.list.SectionHeaderView;
import com.zalrovia.openmaster.module.vault.FileTransferPresenter;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class SecretFileList extends FileListAdapter
{
    /**
     * Shared with MissingFileChecker, which reads all records and removes missing ones through
     * this field.
     */
    FileTransferPresenter fileManager;

    /**
     * Holds one FolderState per folder entered, so its size is how many levels below the first
     * load the list is.
     */
    private ArrayDeque backStack = new ArrayDeque();
    /**
     * The queued MissingFileChecker, if any; set by buildRootEntries and cleared by the checker's
     * onFinished.
     */
    BackgroundTask scanCallback = null;
    private String currentTitle = "";
    private SecretPageListener pageListener = null;

    public SecretFileList(Context context, FilePageParam params)
    {
        super(context, params);
        // Starting title from a string resource; it is saved into the FolderState of the first
        // folder entered and comes back when that level is popped.
        currentTitle = MttResources.getString(2131427491);
        fileManager = new FileTransferPresenter(context);
    }

    /**
     * Does nothing until setPageListener has been called.
     */
    private void commitPendingChanges() {
        if (pageListener != null)
            pageListener.onTitleChanged(currentTitle);
    }

    public void setPageListener(SecretPageListener listener) {
        pageListener = listener;
    }

    @Override
    public void onDataLoaded(ArrayList fileList)
    {
        // A null list is ignored; otherwise the loaded files go to the presenter's copyFiles.
        if (fileList != null)
            fileManager.copyFiles(context, fileList);
    }

    @Override
    protected ArrayList initLoadState()
    {
        // The first load asks the presenter for id -1; entering a folder asks for the folder
        // record's id instead.
        return fileManager.getFilesByType(-1);
    }


    // Returns to the parent folder; false when already at the root
    public boolean goBack() {
        boolean r;
        if (backStack.size() > 0) {
            FolderState oldState = (FolderState) backStack.pop();
            {
                dataList.clear();

                // The popped record is the folder that was open, so its parentId lists the level
                // being returned to. Example: root, then A, then B leaves two states; back from B
                // pops B's state, lists B's parent (A's contents) and restores A's title.
                dataList.addAll(fileManager.getFilesByType(oldState.record.parentId));
                currentTitle = oldState.title;

                // Same sort, notify and title steps as entering a folder, so both directions leave
                // the list in the same order.
                sortFileList(dataList);
                notifyDataSetChanged();
                commitPendingChanges();
            }
            r = true;
        } else
            r = false;
        return r;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FSFileInfo info = (FSFileInfo) dataList.get(position);

        View view;

        // A SectionHeaderView is never reused, because the view is cast to FileInfoItemView below.
        if (convertView == null || convertView instanceof SectionHeaderView) {
            FileInfoItemView fileItemView = new FileInfoItemView(context, IconStyle.ICON_STYLE_SMALL);
            fileItemView.initViews();
            fileItemView.setItemCheckedListener(this);
            view = fileItemView;
        } else
            view = convertView;

        FileInfoItemView itemView = (FileInfoItemView)view;
        itemView.setIconStyle(IconStyle.ICON_STYLE_SMALL);
        itemView.setData(info);
        itemView.setHasArrow(false);
        itemView.setHasCheckBox(true);
        itemView.setChecked(false);
        itemView.setItemChecked(isChecked(position));

        updateMusicState(itemView, info);

        configureItemView(itemView, info);

        itemView.startApkInfoLoad();
        itemView.bindFileInfo(info, scrollListener);
        itemView.setPosition(position);

        return itemView;
    }


    public void buildRootEntries() {
        if (fileManager != null) {
            if (scanCallback != null)
                com.tencent.mtt.base.task.TaskManager.getInstance().removeTask(scanCallback);
            // Any checker still queued is removed before the new one is added, so scanCallback
            // holds at most one pending checker.
            scanCallback = new MissingFileChecker(this);
            com.tencent.mtt.base.task.TaskManager.getInstance().addTask(scanCallback);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        FSFileInfo info = (FSFileInfo)dataList.get(position);

        // Items without the d flag, and any tap in edit mode, get the base adapter's handling.
        if (!info.d || isEditMode()) {
            super.onItemClick(parent, view, position, id);
            return;
        }
        // Entering needs the item's m payload to be a CryptoFileRecord; otherwise the tap does
        // nothing.
        if (info.m == null || !(info.m instanceof CryptoFileRecord))
            return;
        {

            // The saved state holds the folder being opened together with the title shown before
            // it; goBack restores both.
            FolderState oldState = new FolderState(this);
            oldState.record = (CryptoFileRecord)info.m;
            oldState.title = currentTitle;
            backStack.push(oldState);

            dataList.clear();
            // Children are fetched by the folder's own id, and the title becomes the item's a
            // value.
            dataList.addAll(fileManager.getFilesByType(oldState.record.id));
            currentTitle = info.a;

            sortFileList(dataList);
            notifyDataSetChanged();
            commitPendingChanges();
        }
    }
}
