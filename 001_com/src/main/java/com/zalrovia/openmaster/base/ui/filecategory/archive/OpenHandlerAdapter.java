/*
 * Answers a password prompt for ArchiveListAdapter. With cancelAll set it only closes the archiver
 * and returns true; otherwise it returns loadArchive's result, which loads with the password just
 * stored.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import com.tencent.mtt.external.archiver.IMttArchiver;

class OpenHandlerAdapter implements ArchiveMatcher {
    final ArchiveListAdapter adapter;
    
    OpenHandlerAdapter(ArchiveListAdapter listAdapter) {
        this.adapter = listAdapter;
    }
    
    @Override
    public boolean matches(Object source, IMttArchiver ar,
            boolean cancelAll) {
        boolean bFile = true;
        if (cancelAll) {
            ar.closeFile();
        } else {
            bFile = adapter.loadArchive(source, ar, true);
        }
        return bFile;
    }
}
