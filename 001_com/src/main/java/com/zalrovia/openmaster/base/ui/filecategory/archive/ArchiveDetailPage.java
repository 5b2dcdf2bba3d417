/*
 * Shows one level of an archive as a list and can extract the whole archive. onPageCreated must
 * run before createContentView, because the content view reads its param from the ArchivePage
 * window. createContentView then builds the ArchiveListAdapter and starts its load. The window's
 * extract button reaches unzipAll, and onPageHidden releases the adapter's archives.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.view.View;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListPage;

public class ArchiveDetailPage extends FunctionPageBase {
    private ArchiveListAdapter archiveAdapter;
    private FileListPage fileListView;

    private ArchivePage archivePage;

    private void setupList(FilePageParam param) {
        archiveAdapter = new ArchiveListAdapter(context, param, archivePage);
        fileListView = new FileListPage(context, archiveAdapter, param);

        archiveAdapter.loadData();
    }

    @Override
    public void onPageCreated() {
        archivePage = (ArchivePage) window;
    }

    public void unzipAll() {
        // Skipped when hasContent is false, meaning there are no rows, the root's getError(0) is 7
        // and the cancelled flag is clear.
        if (archiveAdapter.hasContent()) {
            archiveAdapter.commitPendingChanges();
        }
    }

    @Override
    public void restoreToolbarAdapter() {
    }

    @Override
    public void onPageHidden() {
        // Popped off the window (not just covered by a deeper page), or the window closes: its
        // archives are released.
        if (archiveAdapter != null && (window.getCurrentFunctionPage() != this
                || ((android.app.Activity) context).isFinishing())) {
            archiveAdapter.onDismiss();
        }
    }

    @Override
    protected View createContentView() {
        setupList(archivePage.getFilePageParam());

        return fileListView;
    }
}
