/*
 * Runnable that FileListAdapter.loadData posts to the main looper; it replaces the adapter's list
 * with the loaded items, sorts them and rebuilds the check map.
 */
package com.zalrovia.openmaster.base.ui.list;

import java.util.ArrayList;

class RefreshTask implements Runnable {

    final FileListAdapter owner;
    final ArrayList items;

    RefreshTask(FileListAdapter owner, ArrayList data) {
        super();
        this.owner = owner;
        items = data;
    }

    @Override
    public void run() {
        owner.getDataList().clear();
        owner.getDataList().addAll(items);
        owner.sortFileList(owner.getDataList());
        owner.initCheckMap();
    }
}
