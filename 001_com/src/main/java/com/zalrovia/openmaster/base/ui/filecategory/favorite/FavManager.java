/*
 * Front for the favorites database. It loads, saves and deletes records through
 * FavoriteFilesHelper and keeps the registered change listeners. Each write ends by posting
 * message 1 to FavRefreshHandler after 500 ms: remove posts it directly, and save posts it through
 * the store's onComplete. startWatching queues a FavFileWatcher to prune missing files, replacing
 * any watcher queued earlier.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.zalrovia.openmaster.database.FavoriteCallback;
import com.zalrovia.openmaster.database.FavoriteFilesHelper;
import com.zalrovia.openmaster.database.FavoriteRecord;

import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FavManager implements FavoriteCallback {
	private FavoriteFilesHelper store = null;
	private Context context;
	/**
	 * Holds FavChangeListener objects, not records; the synchronized wrapper guards each single
	 * add, remove or contains call.
	 */
	private List favorites = null;
	private Handler handler = new FavRefreshHandler(this);

	/**
	 * The last watcher queued; FavFileWatcher.onFinished sets this back to null.
	 */
	BackgroundTask listener = null;

	public FavManager(Context context) {
		this.context = context;
		store = new FavoriteFilesHelper(this.context);
		favorites = Collections.synchronizedList(new ArrayList());
	}

	final void notifyListeners() {
		Iterator iterator = favorites.iterator();
		while (iterator.hasNext()) {
			FavChangeListener listener = (FavChangeListener) iterator.next();
			listener.onFavoritesChanged();
		}
	}

	public int count() {
		return store.countFavorites();
	}

	public ArrayList query(String filePath) {
		ArrayList arrayList = new ArrayList();
		Cursor cursor = store.queryFilePaths(filePath);
		// A non-empty cursor comes back open inside a one-element list, and the caller must close
		// it; an empty cursor is closed here and the list comes back empty.
		if (cursor != null && cursor.getCount() != 0)
			arrayList.add(cursor);
		else if (cursor != null)
			cursor.close();
		return arrayList;
	}

	public void addListener(FavChangeListener listener) {
		// Adding the same listener twice keeps a single entry, so that listener is notified once.
		if (!favorites.contains(listener))
			favorites.add(listener);
	}
	
	public void save(List items)
	{
		store.addFavorites(items,this);
	}

	public List loadAll()
	{
		List total = store.getAll();
		// Sorting with FavComparator before conversion gives callers FSFileInfo items with the
		// newest first.
		Collections.sort(total,new FavComparator());
		List retVal = new ArrayList();
		Iterator iterator = total.iterator();
		while(iterator.hasNext()){
			FavoriteRecord r = (FavoriteRecord)iterator.next();
			retVal.add(r.toFileInfo());
		}
		return retVal;
	}

	public void remove(List items)
	{
		List paths = new ArrayList();
		Iterator iterator = ((List) (items)).iterator();
		do {

			if (!iterator.hasNext())
				break;
			FSFileInfo file = (FSFileInfo) iterator.next();
			paths.add(file.b);
		} while (true);
		
		store.deleteByPaths(paths);
		handler.sendEmptyMessageDelayed(1, 500L);
	}

	public void removeListener(FavChangeListener favChangelistener) {
		favorites.remove(favChangelistener);
	}


	@Override
	public void onComplete()
	{
		handler.sendEmptyMessageDelayed(1, 500L);
	}
	
	
	public void startWatching() {
		if (listener != null) {
			com.tencent.mtt.base.task.TaskManager.getInstance().removeTask(listener);
		}
		listener = new FavFileWatcher(this);
		com.tencent.mtt.base.task.TaskManager.getInstance().addTask(listener);
	}
}
