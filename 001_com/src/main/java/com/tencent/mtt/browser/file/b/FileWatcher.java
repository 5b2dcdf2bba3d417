/*
 * Keeps one FileEventWatcher per folder id and fans their events out to registered FileListener
 * objects. watchFiles registers the folders, and refresh stops and drops them all. The state byte
 * makes a refresh that arrives during watchFiles run once it ends. The observer map is static and
 * shared by all instances and their watchers.
 */
package com.tencent.mtt.browser.file.b;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.mtt.base.utils.ReflectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileWatcher {
    protected static HashMap observerMap = null;
    protected boolean enabled = true;
    public byte state = STATE_IDLE;
    private boolean restartPending = false;
    /**
     * Main-looper handler on which watchers post their delayed refresh tasks.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared with FileEventWatcher, which locks it while notifying; every access here locks it
     * too.
     */
    protected Set listeners = new HashSet();
    private SparseArray watchers = new SparseArray();
    private static final byte STATE_IDLE = 0;
    private static final byte STATE_BUILD = 1;
    private static final byte STATE_BUILDED = 2;

    public void refresh() {
        Object observerThread;
        // Cache FileObserver's internal observer map so stopped watchers can be removed from it
        if (observerMap == null) {
            observerThread = ReflectionUtils.getStaticField("android.os.FileObserver", "s_observerThread");
            if (observerThread != null) {
                observerMap = (HashMap) ReflectionUtils.getField(observerThread, "m_observers");
            }
        }
        // A refresh during a build only sets the flag; watchFiles calls refresh again once every
        // path is registered.
        if (this.state == STATE_BUILD) {
            this.restartPending = true;
            return;
        }
        this.restartPending = false;
        synchronized (this.watchers) {
            for (int i = 0; i < this.watchers.size(); i++) {
                FileEventWatcher watcher = (FileEventWatcher) this.watchers.valueAt(i);
                if (watcher != null) {
                    watcher.stopWatching();
                }
            }
            this.watchers.clear();
        }
    }

    void watchPath(int watchId, String path) {
        synchronized (this.watchers) {
            // An id that is already watched is skipped, so a repeated id keeps its first path.
            if (this.watchers.get(watchId) == null) {
                FileEventWatcher watcher = new FileEventWatcher(this, watchId, path);
                this.watchers.put(watchId, watcher);
                watcher.startWatching();
            }
        }
    }

    public void addListener(FileListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                this.listeners.add(listener);
            }
        }
    }

    public void watchFiles(List files) {
        this.state = STATE_BUILD;
        for(ScanRecord scanRecord: (List<ScanRecord>) files){
            watchPath(scanRecord.folderId, scanRecord.filePath);
        }
        this.state = STATE_BUILDED;
        if (this.restartPending) {
            refresh();
        }
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void removeListener(FileListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
