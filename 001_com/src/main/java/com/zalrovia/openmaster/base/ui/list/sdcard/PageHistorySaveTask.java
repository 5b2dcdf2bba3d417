/*
 * Background task that writes a snapshot of a page stack to the file that
 * PageHistoryStore.readHistory reads back. The stream holds an Integer count followed by that many
 * FilePageParam objects, so both sides must keep this order. A stack holding a single page of type
 * 5 is not written. Instead, any existing file is deleted, so the next load falls back to the path
 * saved in preferences.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.base.task.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

class PageHistorySaveTask implements BackgroundTask
{
    private String filePath;
    private List pages;

    public PageHistorySaveTask(List pageStack, String path)
    {
        this.pages = pageStack;
        this.filePath = path;
    }

    @Override
    public void cancel()
    {
    }

    @Override
    public void run()
    {
        if ((this.pages.size() == 1) && (((FilePageParam)this.pages.get(0)).pageType == 5)) {
            File file = new File(this.filePath);
            if (file.exists())
                file.delete();
        }
        else {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                // FileOutputStream truncates an existing file, so each run replaces the previous
                // snapshot.
                fileOutputStream = new FileOutputStream(this.filePath);
                objectOutputStream = new ObjectOutputStream(
                        fileOutputStream);
                objectOutputStream.writeObject(Integer.valueOf(this.pages.size()));
                int i = 0;
                for (int j = this.pages.size(); i < j; i++)
                    objectOutputStream.writeObject((FilePageParam)this.pages.get(i));
            }
            catch (Exception e) {
                // Exceptions are only printed, so the caller gets no signal that the write failed.
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (objectOutputStream != null)
                        objectOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
