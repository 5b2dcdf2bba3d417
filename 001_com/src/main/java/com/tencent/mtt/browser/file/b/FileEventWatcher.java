/*
 * Watches one folder for FileWatcher, turning file events into listener calls or a delayed refresh
 * task on FileWatcher's main-looper handler. Deletions reach the shared listener set at once,
 * while other changes are coalesced into one DelayedRefresh per watcher. stopWatching also drops
 * this watcher's entry from the observer map FileWatcher reads by reflection.
 */
package com.tencent.mtt.browser.file.b;

import android.os.FileObserver;

import com.tencent.mtt.base.utils.ReflectionUtils;

import java.io.File;
import java.util.Set;

class FileEventWatcher extends FileObserver {
    final FileWatcher owner;
    DelayedRefresh delayedTask = null;
    public int watchId;
    public String path;

    public FileEventWatcher(FileWatcher owner, int watchId, String path) {
        super(path, 962);
        this.owner = owner;
        this.watchId = watchId;
        this.path = path;
    }

    @Override
    public void onEvent(int i, String str) {
        if (this.owner.enabled) {
            // Modify, move, create and delete events; hidden files are ignored
            int events = i & 962;
            if (events != 0 && (str == null || !str.startsWith("."))) {
                // Only a masked value of exactly 512 is reported as a deletion; any other value,
                // including 512 combined with other bits, takes the refresh path.
                if (events == 512) {
                    String str2 = this.path + File.separator + str;
                    synchronized (this.owner.listeners) {
                        for (FileListener listener : (Set<FileListener>) this.owner.listeners) {
                            listener.onFileDeleted(str2);
                        }
                    }
                } else if(delayedTask == null){
                    delayedTask = new DelayedRefresh(this);
                    owner.handler.postDelayed(delayedTask, 3000L);
                }else if(System.currentTimeMillis() - delayedTask.lastPostTime > 1500L){
                    owner.handler.removeCallbacks(delayedTask);
                    delayedTask.lastPostTime = System.currentTimeMillis();
                    owner.handler.postDelayed(delayedTask, 3000L);
                }
            }
        }
    }

    @Override
    public void stopWatching() {
        Integer num = null;
        // The descriptor is read before super.stopWatching(), and the map entry is removed only
        // when both the descriptor and the cached map were found.
        Integer num2 = (Integer) ReflectionUtils.getField(this, "android.os.FileObserver", "m_descriptor");
        if (!(num2 == null || FileWatcher.observerMap == null)) {
            num = num2;
        }
        super.stopWatching();
        if (num != null) {
            synchronized (FileWatcher.observerMap) {
                FileWatcher.observerMap.remove(num);
            }
        }
    }
}
