/*
 * Receives the path picked in the file detail view and only takes the file list out of edit mode;
 * the path itself is ignored.
 */
package com.zalrovia.openmaster.base.ui.action;

import com.zalrovia.openmaster.base.ui.SdCardPathCallback;

class SdCardPathListener implements SdCardPathCallback {

    final FileMenuHandler owner;

    SdCardPathListener(FileMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPathSelected(String path) {
        if (owner.fileList != null) {
            owner.fileList.exitEditMode();
        }
    }
}
