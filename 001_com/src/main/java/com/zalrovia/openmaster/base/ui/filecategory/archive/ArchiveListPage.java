/*
 * Hosts the list page of the ArchivePage window: a FileFilterListView driven by an
 * ArchiveFilterTabAdapter, whose current adapter is the one editing acts on. onPageCreated must
 * run before createContentView, which reads the window's param and toolbar.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterListView;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterArchiveTabHostAdapter;

public class ArchiveListPage extends EditablePageBase {
    FileFilterArchiveTabHostAdapter tabAdapter;
    private FileFilterListView filterList;

    private ArchivePage archivePage;

    private void setupList(FilePageParam param) {
        tabAdapter = new ArchiveFilterTabAdapter(this, context, param);
        filterList = new FileFilterListView(context, tabAdapter, param);

        // The list loads when the page is attached (it is the page's content view).
        setEditAdapter(tabAdapter.getCurrentAdapter());
        // Wires the tab adapter to the edit helper set up by setEditAdapter and to the window's
        // toolbar.
        tabAdapter.setPagerAdapter(editHelper);
        tabAdapter.setToolBar(archivePage.getToolBar());
    }

    @Override
    public void onPageCreated() {
        super.onPageCreated();
        archivePage = (ArchivePage) window;
    }

    ArchivePage getArchivePage() {
        return archivePage;
    }

    @Override
    public boolean onBackPressed(int id) {
        // Closes an open filter before the base class handles back.
        filterList.dismissFilter();
        return super.onBackPressed(id);
    }

    @Override
    public void restoreToolbarAdapter() {
        super.restoreToolbarAdapter();
        // Sets the window's current toolbar again after the base restore.
        archivePage.setToolBar(archivePage.getToolBar());
    }

    @Override
    protected View createContentView() {
        setupList(archivePage.getFilePageParam());

        return filterList;
    }
}
