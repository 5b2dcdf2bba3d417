/*
 * Runs a page's data load as a task on the shared task manager. It also keeps keyed lists and maps
 * in process-wide soft-reference caches that every page instance shares. When the page attaches
 * and its content view is Refreshable, it submits a LoadTask. That task posts message 255 to this
 * page's handler, which calls refresh() on the view on the handler's thread. The task's onFinished
 * then clears loadTask, and starting a new load or pressing back cancels any task still held.
 * Subclasses can override onDataLoaded and shouldNotifyEarly, which the task calls.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.os.Handler;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FileDataStore;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.base.task.TaskManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public abstract class AsyncDataLoadingPage extends FunctionPageBase implements
		FileDataStore {
	//The softreferences can last until some other big objects forced them to be reclaimed
	private static HashMap listCache = new HashMap();
	//There's only one data map the whole file module
	private static HashMap mapCache = new HashMap();
	/**
	 * Set by loadData and cleared by LoadTask.onFinished; cancelLoading leaves the field as it is.
	 */
	BackgroundTask loadTask = null;
	/**
	 * Built with no looper argument, so it uses the looper of the thread that constructs the page;
	 * refresh() calls posted by LoadTask run there.
	 */
	Handler handler = new LoadResultHandler(this);

	private void cancelLoading() {
		if (loadTask != null) {
			TaskManager.getInstance().cancel(loadTask);
		}
	}

	@Override
	public HashMap loadMap(String key) {
		HashMap map = null;
		// Null means the key was never saved or its map was reclaimed; in the second case the dead
		// entry is removed so the next lookup misses at once.
		SoftReference has = (SoftReference) mapCache.get(key);
		if (has != null) {
			map = (HashMap) has.get();
			if (map == null)
				mapCache.remove(key);
		}
		return map;
	}

	@Override
	public List loadList(String key) {
		List list = null;
		// Same lookup as loadMap: a reclaimed list yields null and its key is removed.
		SoftReference has = (SoftReference) listCache.get(key);
		if (has != null) {
			list = (List) has.get();
			if (list == null)
				listCache.remove(key);
		}
		return list;
	}

	protected void loadData(Refreshable refreshable) {
		// Keeps one load per page: any held task is cancelled before its replacement is stored and
		// submitted.
		cancelLoading();
		loadTask = new LoadTask(this, refreshable);
		TaskManager.getInstance().submit(loadTask);
	}

	@Override
	public void saveMap(String key, HashMap map) {
		SoftReference has = new SoftReference(map);
		if(mapCache.containsKey(key)) {
			SoftReference oldRef = (SoftReference)mapCache.get(key);
			oldRef.clear();
		}
		mapCache.put(key, has);
	}

	@Override
	public void saveList(String key, List list) {
		SoftReference has = new SoftReference(list);
		if(listCache.containsKey(key)) {
			SoftReference oldRef = (SoftReference)listCache.get(key);
			oldRef.clear();
		}
		listCache.put(key, has);
	}

	/**
	 * Each time the page becomes current, a content view that can refresh (a list or the picture
	 * tabs) loads its data in the background.
	 */
	@Override
	public void onAttach() {
		super.onAttach();
		// Only a Refreshable content view starts a load; any other view attaches with no
		// background work.
		if (getContentView() instanceof Refreshable) {
			loadData((Refreshable) getContentView());
		}
	}

	@Override
	public boolean onBackPressed(int reason) {
		// Any held task is cancelled before the base class handles back.
		cancelLoading();
		return super.onBackPressed(reason);
	}
	
	/**
	 * Called at the end of LoadTask.execute on the task's thread, after the refresh messages are
	 * posted; by default it does nothing.
	 */
	protected void onDataLoaded() {
		
	}
	
	/**
	 * When true, LoadTask posts one refresh at once and a second only if the view reports
	 * isRefreshing(). With the default false, exactly one refresh is posted.
	 */
	protected boolean shouldNotifyEarly() {
		return false;
	}
}
