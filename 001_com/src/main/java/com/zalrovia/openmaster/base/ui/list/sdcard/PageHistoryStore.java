/*
 * Keeps the SD-card page stack across sessions in two places. One is a serialized file in the
 * app's files directory, written by PageHistorySaveTask through savePages. The other is the saved
 * path, scroll index and page count in the primary PreferenceStore. loadPages reads the file, or
 * rebuilds a two-page stack from the preferences. It discards the result when the stored page
 * count no longer matches the current number of storage roots, and otherwise keeps it for
 * getPages. clearHistory resets both places.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.config.PreferenceStore;
import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.base.task.TaskManager;
import com.tencent.mtt.base.utils.SettingsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class PageHistoryStore
{
    private Context context;
    private String historyFilePath;
    private ReentrantLock lock;
    /**
     * Stays null until loadPages finds a non-empty history or setPages is called.
     */
    private List pages = null;

    public PageHistoryStore(Context context) {
        // Always the application context, taken here so later calls never see the one passed in.
        this.context = context.getApplicationContext();
        this.lock = new ReentrantLock();

        this.historyFilePath = (this.context.getFilesDir().getAbsolutePath() + File.separator + "prevSDPages.tmp");
    }

    // The history file is read once and then deleted
    private static List readHistory(String path, Context context)
    {
        List resultPages = new ArrayList();

        File file = new File(path);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                // The leading Integer is the count written by PageHistorySaveTask. A short or
                // unreadable file throws here, leaving resultPages with whatever was read before
                // the failure.
                int size = ((Integer)objectInputStream.readObject()).intValue();
                for (int count = 1; count <= size; count++)
                    resultPages.add((FilePageParam)objectInputStream.readObject());
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileInputStream != null)
                        fileInputStream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    if (objectInputStream != null)
                        objectInputStream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                file.delete();
            }
        }
        else {
            // Without a file, a stack is rebuilt from the saved path: the home page plus one file
            // page at the saved scroll index. An empty saved path gives an empty list.
            PreferenceStore store = AppComponents.getPrimaryStore(context);
            String strPath = store.getSavedPath();
            int index = store.getSavedIndex();
            if (!TextUtils.isEmpty(strPath)) {
                FilePageParam cardPageParam;
                // The separator alone gets a fixed resource title instead of a storage name, and
                // skips the existence check.
                if (strPath.equals(File.separator))
                {
                    resultPages.add(FilePageFactory.createHomePage());
                    cardPageParam = FilePageFactory.createFilePage(MttResources.getString(2131427496),
                            strPath, true);

                    cardPageParam.scrollPosition = index;
                    resultPages.add(cardPageParam);
                }
                else {
                    File testFile = new File(strPath);
                    // A saved path that no longer exists yields an empty list.
                    if (testFile.exists())
                    {
                        resultPages.add(FilePageFactory.createHomePage());
                        cardPageParam = FilePageFactory.createFilePage(
                                SettingsHelper.getStorageName(strPath, context),
                                strPath, true);

                        cardPageParam.scrollPosition = index;
                        resultPages.add(cardPageParam);
                    }
                }
            }
        }
        return resultPages;
    }

    /**
     * Expected page count: one per storage directory, plus one when root is enabled. For example,
     * two storage directories with root on give 3.
     */
    private int countPages() {
        ArrayList internalPaths = SettingsHelper.getStorageDirs(this.context);
        return internalPaths.size() + (!ApplicationInitializer.isRootEnabled() ? 0 : 1);
    }

    private boolean isHistoryOutdated() {
        // The count stored at save time differs from now when a storage directory appeared or
        // vanished, or when root was toggled since.
        return AppComponents.getPrimaryStore(this.context).getSavedPageCount() != countPages();
    }

    public void loadPages() {
        // readHistory runs before the staleness check, so the file is consumed even when its
        // result is then discarded.
        List result = readHistory(this.historyFilePath, this.context);

        if (isHistoryOutdated()) {
            result = null;
            clearHistory();
        }

        // An empty or discarded result leaves the previously set pages untouched.
        if ((result != null) && (!result.isEmpty()))
            setPages(result);
    }

    public void setSavedIndex(int index) {
        AppComponents.getPrimaryStore(this.context).setSavedIndex(index);
    }

    public void setSavedPath(String path) {
        // A non-root path is normalized first and stored only if normalization gives a non-empty
        // string. The root separator is stored as is. The page count is refreshed in both cases.
        if (!path.equals(File.separator)) {
            path = SettingsHelper.normalizePath(path, this.context);
            if (!TextUtils.isEmpty(path)) {
                AppComponents.getPrimaryStore(this.context).setSavedPath(path);
            }
        }
        else AppComponents.getPrimaryStore(this.context).setSavedPath(path);

        AppComponents.getPrimaryStore(this.context).setSavedPageCount(countPages());
    }

    public void savePages(List pages) {
        // Null or empty stacks are ignored, leaving any earlier file in place.
        if ((pages != null) && (!pages.isEmpty())) {
            // The write is handed to TaskManager, while the count is stored right away so the next
            // isHistoryOutdated check can compare against it.
            BackgroundTask task = new PageHistorySaveTask(pages, this.historyFilePath);
            TaskManager.getInstance().execute(task);

            AppComponents.getPrimaryStore(this.context).setSavedPageCount(countPages());
        }
    }

    public List getPages() {
        try {
            this.lock.lock();

        } finally {
            this.lock.unlock();
        }
        return this.pages;
    }

    public void setPages(List pages) {
        this.pages = pages;
    }

    public void clearHistory() {
        // Removes both sources of history: the serialized file, and the saved index, path and page
        // count.
        File file = new File(this.historyFilePath);
        if (file.exists())
        {
            file.delete();
        }
        PreferenceStore store = AppComponents.getPrimaryStore(this.context);
        store.setSavedIndex(0);
        store.setSavedPath((String) null);
        store.setSavedPageCount(0);
    }
}
