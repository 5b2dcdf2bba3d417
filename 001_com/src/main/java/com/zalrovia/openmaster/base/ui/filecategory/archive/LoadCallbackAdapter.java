/*
 * Routes ArchiveTaskManager results to the adapter: event 1 passes the task's last file name to
 * onLoadSuccess, event 2 calls handleFailed, and other events are ignored; it returns 0 each time.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

class LoadCallbackAdapter implements ArchiveResultListener {
    final ArchiveListAdapter adapter;
    
    LoadCallbackAdapter(ArchiveListAdapter listAdapter) {
        this.adapter = listAdapter;
    }
    
    @Override
    public int onResult(int eventId, ArchiveTask task) {
        if (1 == eventId) {
            adapter.onLoadSuccess(task.lastFileName);
        } else if (2 == eventId) {
            adapter.handleFailed();
        }
        return 0;
    }
}
