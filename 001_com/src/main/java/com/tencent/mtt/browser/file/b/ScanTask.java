/*
 * Runs the folder pass of a WeChatScanner scan. It loads the database state, rescans folders whose
 * modification time changed, commits the results and tells the scan listeners. Afterwards it hands
 * the folder records to the file watcher and acts on any scan request made while it ran.
 */
package com.tencent.mtt.browser.file.b;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

class ScanTask implements Runnable {
    final WeChatScanner owner;

    ScanTask(WeChatScanner owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.database.open();
        this.owner.database.sync();
        // If the database is not open, the scan ends as unchanged and any pending request is
        // dropped.
        if (!this.owner.database.isOpen()) {
            this.owner.scanning = false;
            this.owner.pendingRequest = 0;
            synchronized (this.owner.scanListeners) {
                for (ScanListener listener : (ArrayList<ScanListener>) this.owner.scanListeners) {
                    listener.onScanFinished(this.owner.rootDir, false);
                }
            }
            return;
        }
        // New ids continue after the largest stored id. cachedItems feeds the owner's
        // already-cached check, and the rows from query(-2) become the folder records compared
        // below.
        this.owner.nextId = this.owner.database.getMaxId() + 1;
        this.owner.cachedItems = this.owner.database.query(0);
        ArrayList dirItems = this.owner.database.query(-2);
        ArrayList arrayList = new ArrayList();
        Iterator it = dirItems.iterator();
        while (it.hasNext()) {
            ScanItem scanItem = (ScanItem) it.next();
            ScanRecord scanRecord = new ScanRecord();
            scanRecord.state = scanItem.state;
            scanRecord.folderId = scanItem.folderId;
            scanRecord.lastModified = scanItem.lastModified;
            scanRecord.level = scanItem.level;
            scanRecord.filePath = scanItem.filePath;
            scanRecord.flags = scanItem.flags;
            scanRecord.fileType = scanItem.fileType;
            arrayList.add(scanRecord);
        }
        LinkedList linkedList = new LinkedList();
        // scanDirs is copied, so any change the scan makes to this list leaves the owner's list as
        // it was.
        ArrayList arrayList2 = new ArrayList(1);
        arrayList2.addAll(this.owner.scanDirs);
        this.owner.scanDirectories(-2, arrayList2, dirItems, linkedList, arrayList);
        if (!this.owner.isCancelled()) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ScanRecord record = (ScanRecord) it2.next();
                File file = new File(record.filePath);
                // Changed folders are rescanned; these WeChat and QZone folders always are
                if (file.lastModified() != record.lastModified || file.getAbsolutePath().endsWith("sns") || file.getAbsolutePath().endsWith("image2") || file.getAbsolutePath().endsWith("com.qzone/cache/video")) {
                    linkedList.add(record);
                    // createItem with true returns the base scanner's folder item unchanged; state
                    // 0 is written back through updateItem.
                    ScanItem createItem = this.owner.createItem(file, true, record.folderId, record.level);
                    if (createItem != null) {
                        createItem.state = 0;
                        this.owner.updateItem(createItem);
                    }
                }
                // A cancel here returns at once: nothing is committed, listeners are not told and
                // the database is not closed.
                if (this.owner.isCancelled()) {
                    return;
                }
            }
            // When updateRecords returns true, every remaining step, including the listener call,
            // is skipped.
            if (!this.owner.updateRecords(linkedList, arrayList)) {
                this.owner.commitItems();
                this.owner.commitDeletions();
                this.owner.commitRecords();
                // A pending needsSync request adds one more sync before the final one.
                if (this.owner.needsSync) {
                    this.owner.needsSync = false;
                    this.owner.database.sync();
                }
                this.owner.database.sync();
                this.owner.scanning = false;
                if (this.owner.pendingRequest == 1) {
                    // changed is saved and restored around startScan so the listeners below hear
                    // this scan's result.
                    boolean changed = this.owner.changed;
                    this.owner.startScan();
                    this.owner.changed = changed;
                }
                synchronized (this.owner.scanListeners) {
                    for (ScanListener listener : (ArrayList<ScanListener>) this.owner.scanListeners) {
                        listener.onScanFinished(this.owner.rootDir, this.owner.changed);
                    }
                }
                this.owner.database.close();
                // The database is closed before watching starts, and the folder records decide
                // which paths are watched under which id.
                this.owner.fileWatcher.watchFiles(arrayList);
                // A stop requested during the scan is applied only after the watchers are set up.
                if (this.owner.pendingRequest == 2) {
                    this.owner.stopScan();
                }
            }
        }
    }
}
