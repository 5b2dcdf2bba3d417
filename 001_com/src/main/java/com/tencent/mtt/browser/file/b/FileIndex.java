/*
 * Each scan walks the storage roots on a daemon thread into new maps and swaps them in under the
 * object lock only when it completes, so readers, all synchronized, never see half a scan. Query
 * methods block until the first scan ends or a timeout passes. Newness compares a file's modified
 * time with a per-category "seen" time kept in preferences, and clearedPaths can switch off single
 * files or folders. Every notification and every watcher call runs on the main thread. The watcher
 * feeds deletions back into removeFile and other changes into a new scan.
 */
package com.tencent.mtt.browser.file.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.tencent.mtt.browser.file.loader.FileLoadListener;
import com.zalrovia.openmaster.config.PreferenceStore;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The file index: scans the storage volumes in the background and sorts the files into the
 * categories (1 apk, 2 image, 3 video, 4 audio, 5 document, 6 archive; see FileTypeUtils.getCategory). It keeps the
 * counts and sizes per category, the folders of each category, the recent files and which files
 * are new (modified after the category was last opened, or after the first scan), watches the
 * folders, and tells its listeners on the main thread. Pages also reach it as the file store (addFile, queryFiles) and the file tracker
 * (notifyFileChange).
 */
public class FileIndex {
	/**
	 * The categories that counts and "seen_" keys cover.
	 */
	private static final byte[] TYPES = { 1, 2, 3, 4, 5, 6 };
	/** Files modified within this time are recent. */
	private static final long RECENT_MILLIS = 7L * 24 * 60 * 60 * 1000;
	/**
	 * getRecentFiles keeps the newest 100 after sorting.
	 */
	private static final int RECENT_MAX = 100;
	/** How long a query waits for the first scan. */
	private static final long FIRST_SCAN_WAIT = 10000L;

	private final Context context;
	/**
	 * Holds "seen_<type>", the time a category counts as last opened (0 makes every file new), and
	 * "recent_removed", the set of paths taken off the recent list.
	 */
	private final SharedPreferences prefs;
	/**
	 * Every listener call and every watcher call is posted through this handler.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Both listener lists are copied before notifying, so a listener may add or remove itself
	 * during a callback.
	 */
	private final ArrayList<FileIndexListener> listeners = new ArrayList<FileIndexListener>();
	private final ArrayList<FileLoadListener> loadListeners = new ArrayList<FileLoadListener>();

	/** path -> row of every indexed file; the row's groupKey is unused here, its category is in typeOf. */
	private HashMap<String, FSFileInfo> files = new HashMap<String, FSFileInfo>();
	/**
	 * Has the same keys as files; the scan swaps both maps together, and addFile and removeFile
	 * change both under the lock.
	 */
	private HashMap<String, Byte> typeOf = new HashMap<String, Byte>();
	/**
	 * Kept in memory only. A folder path here clears the files directly inside it, not those
	 * deeper down.
	 */
	private final HashSet<String> clearedPaths = new HashSet<String>();
	/**
	 * Becomes true after the first scan that is not cancelled, and stays true.
	 */
	private boolean scanned = false;
	private volatile boolean scanning = false;
	/**
	 * Volatile, because the scan thread reads it between folders without taking the lock.
	 */
	private volatile boolean cancelled = false;
	private boolean loadEnabled = true;
	/** Watches the folders that hold indexed files: a deletion drops the file, other changes rescan. */
	private final FileWatcher watcher = new FileWatcher();

	/** The apps list and the settings come along from AppComponents; the index keeps its own state in "file_index". */
	public FileIndex(Context context, InstalledAppList appList, PreferenceStore store) {
		this.context = context;
		this.prefs = context.getSharedPreferences("file_index", Context.MODE_PRIVATE);
		// A deletion drops the file and everything under it; any other change asks for a full
		// rescan, which start ignores while a scan is running.
		watcher.addListener(new FileListener() {
			@Override
			public void onFileDeleted(String path) {
				removeFile(path);
			}

			@Override
			public void onFolderChanged(String folderPath) {
				start();
			}
		});
	}

	// ---- listeners ----

	public void addListener(FileIndexListener listener) {
		synchronized (listeners) {
			// Null and duplicate listeners are ignored.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(FileIndexListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void addListener(FileLoadListener listener) {
		synchronized (loadListeners) {
			if (listener != null && !loadListeners.contains(listener)) {
				loadListeners.add(listener);
			}
		}
	}

	/** Removes a page's load listener. */
	public void b(FileLoadListener listener) {
		synchronized (loadListeners) {
			loadListeners.remove(listener);
		}
	}

	private ArrayList<FileIndexListener> listenersCopy() {
		synchronized (listeners) {
			return new ArrayList<FileIndexListener>(listeners);
		}
	}

	private ArrayList<FileLoadListener> loadListenersCopy() {
		synchronized (loadListeners) {
			return new ArrayList<FileLoadListener>(loadListeners);
		}
	}

	/**
	 * onScanStarted goes out only when loading begins; onScanningChanged goes out both times.
	 */
	private void postLoading(final boolean loading) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (FileIndexListener l : listenersCopy()) {
					if (loading) {
						l.onScanStarted();
					}
					l.onScanningChanged(loading);
				}
				for (FileLoadListener l : loadListenersCopy()) {
					l.onLoadingChanged(loading);
				}
			}
		});
	}

	/** Tells everybody that the index changed. */
	private void postChanged(final boolean countsChanged) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (FileIndexListener l : listenersCopy()) {
					l.onIndexChanged(countsChanged);
				}
				// loadEnabled is read when the post runs on the main thread, not when it was
				// posted.
				if (loadEnabled) {
					for (FileLoadListener l : loadListenersCopy()) {
						l.onRefresh();
					}
				}
			}
		});
	}

	// ---- scanning ----

	/** Starts a scan of all storage volumes in the background, unless one is running. */
	public synchronized void start() {
		if (scanning) {
			return;
		}
		scanning = true;
		// Cleared so that an earlier stop does not end this new scan at once.
		cancelled = false;
		postLoading(true);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				scan();
			}
		}, "file-index");
		thread.setDaemon(true);
		thread.start();
	}

	/** Ends a running scan and the folder watching; what was indexed stays. */
	public void stop() {
		// Not synchronized; the scan thread sees the flag before its next folder. The index keeps
		// its current maps.
		cancelled = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				watcher.refresh();
			}
		});
	}

	/** Watches the storage roots and every folder that holds indexed files (on the main thread). */
	private void postWatch(final ArrayList<String> folders) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A scan that finishes after stop does not start watching again.
				if (cancelled) {
					return;
				}
				ArrayList<ScanRecord> records = new ArrayList<ScanRecord>();
				for (int n = 0; n < folders.size(); n++) {
					records.add(new ScanRecord(n, folders.get(n)));
				}
				watcher.refresh();
				watcher.watchFiles(records);
			}
		});
	}

	/**
	 * Walks the folders breadth first with a queue. Excluded folders are skipped, and only files
	 * with a category are kept.
	 */
	private void scan() {
		long startTime = System.currentTimeMillis();
		HashMap<String, FSFileInfo> found = new HashMap<String, FSFileInfo>();
		HashMap<String, Byte> foundTypes = new HashMap<String, Byte>();
		try {
			ArrayDeque<File> dirs = new ArrayDeque<File>(SettingsHelper.getStorageDirs(context));
			while (!dirs.isEmpty() && !cancelled) {
				File dir = dirs.poll();
				File[] children = dir.listFiles();
				if (children == null) {
					continue;
				}
				for (File child : children) {
					// Hidden files and folders (thumbnail caches and the like) are not indexed.
					if (child.getName().startsWith(".")) {
						continue;
					}
					if (child.isDirectory()) {
						if (!ExcludedPathChecker.isExcludedPath(context, child.getAbsolutePath())) {
							dirs.add(child);
						}
					} else {
						byte type = FileTypeUtils.getCategory(child.getName());
						if (type > 0) {
							found.put(child.getAbsolutePath(), FSFileInfoFactory.create(child));
							foundTypes.put(child.getAbsolutePath(), type);
						}
					}
				}
			}
		} finally {
			// The finally block resets scanning and wakes waiters, even when the walk ends early.
			boolean changed;
			synchronized (this) {
				scanning = false;
				// A cancelled scan leaves the old index and scanned unchanged; waiting queries
				// wake and read what is there.
				if (cancelled) {
					notifyAll();
					postLoading(false);
					return;
				}
				// Counted from the old maps before the swap; before the first scan this is empty,
				// but first forces changed anyway.
				SparseIntArray before = getCategoryCounts();
				files = found;
				typeOf = foundTypes;
				boolean first = !scanned;
				scanned = true;
				// On the very first scan the files found are not new; later ones are.
				SharedPreferences.Editor editor = prefs.edit();
				for (byte type : TYPES) {
					if (!prefs.contains("seen_" + type)) {
						// Written only when the key is missing, so the first scan's start time
						// becomes the baseline. A file modified during that scan already counts as
						// new.
						editor.putLong("seen_" + type, startTime);
					}
				}
				editor.apply();
				changed = first || !sameCounts(before, getCategoryCounts());
				// Wakes queries blocked in awaitFirstScan.
				notifyAll();
			}
			postLoading(false);
			postChanged(changed);
			// Watches every storage root plus each folder that holds an indexed file; for example,
			// /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg add /sdcard/DCIM once.
			HashSet<String> folders = new HashSet<String>();
			for (File root : SettingsHelper.getStorageDirs(context)) {
				folders.add(root.getAbsolutePath());
			}
			for (String path : found.keySet()) {
				folders.add(FileUtils.getFileParentPath(path));
			}
			postWatch(new ArrayList<String>(folders));
		}
	}

	/**
	 * A category missing from either array counts as 0.
	 */
	private static boolean sameCounts(SparseIntArray a, SparseIntArray b) {
		for (byte type : TYPES) {
			if (a.get(type, 0) != b.get(type, 0)) {
				return false;
			}
		}
		return true;
	}

	/** Waits until the first scan is done (starting it if needed), at most FIRST_SCAN_WAIT. */
	private synchronized void awaitFirstScan() {
		// This also restarts a first scan that was cancelled before it finished.
		if (!scanned && !scanning) {
			start();
		}
		long end = System.currentTimeMillis() + FIRST_SCAN_WAIT;
		while (!scanned && scanning) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	// ---- counts and sizes ----

	public synchronized boolean hasCategoryCounts() {
		return scanned;
	}

	/** Files per category, keyed by the category; a new array the caller may add to. */
	public synchronized SparseIntArray getCategoryCounts() {
		// Empty before the first scan, so callers can tell unknown from zero. After it, every
		// category is present, for example {1:0, 2:2, 3:1, 4:0, 5:0, 6:0} for two images and one
		// video.
		SparseIntArray counts = new SparseIntArray();
		if (!scanned) {
			return counts;
		}
		for (byte type : TYPES) {
			counts.put(type, 0);
		}
		for (Byte type : typeOf.values()) {
			counts.put(type, counts.get(type) + 1);
		}
		return counts;
	}

	/**
	 * Does not wait for the scan; it is 0 until the first scan ends.
	 */
	public synchronized long getCategorySize(byte type) {
		long size = 0;
		for (FSFileInfo info : filesOf(type)) {
			size += info.fileSize;
		}
		return size;
	}

	/**
	 * A linear pass over all indexed files; callers must hold the lock, and all of them are
	 * synchronized.
	 */
	private ArrayList<FSFileInfo> filesOf(int type) {
		ArrayList<FSFileInfo> list = new ArrayList<FSFileInfo>();
		for (java.util.Map.Entry<String, Byte> e : typeOf.entrySet()) {
			if (e.getValue() == type) {
				list.add(files.get(e.getKey()));
			}
		}
		return list;
	}

	// ---- new files ----

	private long seenTime(int type) {
		return prefs.getLong("seen_" + type, 0L);
	}

	/**
	 * For example, with seen_2 = 1000, an image with f = 1500 is new unless its own path or its
	 * parent folder is in clearedPaths.
	 */
	private boolean isNew(FSFileInfo info, int type) {
		return info.f > seenTime(type) && !clearedPaths.contains(info.b)
				&& !clearedPaths.contains(FileUtils.getFileParentPath(info.b));
	}

	public synchronized boolean hasNewFiles(byte type) {
		for (FSFileInfo info : filesOf(type)) {
			if (isNew(info, type)) {
				return true;
			}
		}
		return false;
	}

	/** Sets the new state of a whole category; false (the category was opened) clears its badge. */
	public void setCategoryNew(byte type, boolean isNew) {
		synchronized (this) {
			// false stores the current time, so only files modified later count as new; true
			// stores 0, so every file counts as new.
			prefs.edit().putLong("seen_" + type, isNew ? 0L : System.currentTimeMillis()).apply();
			if (!isNew) {
				// Per-file clears of this category are dropped; folder entries stay.
				for (FSFileInfo info : filesOf(type)) {
					clearedPaths.remove(info.b);
				}
			}
		}
		postChanged(false);
	}

	/** Sets the new state of one file or of the files of one folder. */
	public void setFileNew(String path, boolean isNew) {
		synchronized (this) {
			if (isNew) {
				// The path is not checked; a folder path covers the files directly inside it.
				clearedPaths.remove(path);
			} else {
				clearedPaths.add(path);
			}
		}
		postChanged(false);
	}

	/** 1 when the file (or, for a folder row, any file of the category in it) is new, else 0. */
	public synchronized int getFileState(FSFileInfo info, int type) {
		if (info.d) {
			return getFolderState(info, type);
		}
		// The indexed row's time is preferred over the caller's copy; a file not in the index is
		// judged by the row passed in.
		FSFileInfo indexed = files.get(info.b);
		return isNew(indexed != null ? indexed : info, type) ? 1 : 0;
	}

	public synchronized int getFolderState(FSFileInfo folder, int type) {
		for (FSFileInfo info : filesOf(type)) {
			// Only files directly in the folder count.
			if (isNew(info, type) && folder.b != null && folder.b.equals(FileUtils.getFileParentPath(info.b))) {
				return 1;
			}
		}
		return 0;
	}

	// ---- folders, storages, recent files ----

	/** The folders that hold files of the category: name, path, count (childCount), newest time (f) and newest file (h). */
	public synchronized ArrayList<FSFileInfo> getFolderList(byte type) {
		// Each folder row is a new object. For example, a folder with a.jpg (f 100, 2 KB) and
		// b.jpg (f 200, 3 KB) gives childCount 2, fileSize 5 KB, f 200, and h set to b.jpg's path;
		// on equal times, whichever file comes later in the iteration wins.
		awaitFirstScan();
		HashMap<String, FSFileInfo> folders = new HashMap<String, FSFileInfo>();
		for (FSFileInfo info : filesOf(type)) {
			String parent = FileUtils.getFileParentPath(info.b);
			FSFileInfo folder = folders.get(parent);
			if (folder == null) {
				folder = new FSFileInfo();
				folder.b = parent;
				folder.a = FileUtils.getFileName(parent);
				folder.d = true;
				folder.childCount = 0;
				folders.put(parent, folder);
			}
			folder.childCount++;
			folder.fileSize += info.fileSize;
			if (info.f >= folder.f) {
				folder.f = info.f;
				folder.h = info.b;
			}
		}
		ArrayList<FSFileInfo> list = new ArrayList<FSFileInfo>(folders.values());
		Collections.sort(list, NEWEST_FIRST);
		return list;
	}

	/**
	 * Does not need the index: one row per storage root, named through SettingsHelper.
	 */
	public ArrayList<FSFileInfo> getStorageList() {
		ArrayList<FSFileInfo> list = new ArrayList<FSFileInfo>();
		for (File root : SettingsHelper.getStorageDirs(context)) {
			FSFileInfo info = FSFileInfoFactory.create(root);
			info.a = SettingsHelper.getStorageName(root.getAbsolutePath(), context);
			list.add(info);
		}
		return list;
	}

	/** The recent files: modified in the last week, newest first, less those taken off the list. */
	public synchronized ArrayList<FSFileInfo> getRecentFiles() {
		awaitFirstScan();
		long since = System.currentTimeMillis() - RECENT_MILLIS;
		java.util.Set<String> removed = prefs.getStringSet("recent_removed", new HashSet<String>());
		ArrayList<FSFileInfo> list = new ArrayList<FSFileInfo>();
		for (FSFileInfo info : files.values()) {
			if (info.f >= since && !removed.contains(info.b)) {
				// Copies, so callers' edits never reach the index. The cap is applied after
				// sorting, so the newest are kept.
				list.add(info.a());
			}
		}
		Collections.sort(list, NEWEST_FIRST);
		return list.size() > RECENT_MAX ? new ArrayList<FSFileInfo>(list.subList(0, RECENT_MAX)) : list;
	}

	/** True while there are recent files. */
	public synchronized boolean hasRecentFiles() {
		awaitFirstScan();
		long since = System.currentTimeMillis() - RECENT_MILLIS;
		java.util.Set<String> removed = prefs.getStringSet("recent_removed", new HashSet<String>());
		for (FSFileInfo info : files.values()) {
			if (info.f >= since && !removed.contains(info.b)) {
				return true;
			}
		}
		return false;
	}

	/** Takes the paths off the recent list (the files stay). */
	public void removeRecentFiles(ArrayList<String> paths) {
		synchronized (this) {
			// Copied before adding because a set returned by SharedPreferences must not be
			// changed. The set only grows, so a path stays hidden even after its file is modified
			// again.
			HashSet<String> removed = new HashSet<String>(prefs.getStringSet("recent_removed", new HashSet<String>()));
			removed.addAll(paths);
			prefs.edit().putStringSet("recent_removed", removed).apply();
		}
		postChanged(false);
	}

	private static final Comparator<FSFileInfo> NEWEST_FIRST = new Comparator<FSFileInfo>() {
		@Override
		public int compare(FSFileInfo l, FSFileInfo r) {
			// Equal times return 0, so their order follows the map's iteration.
			return l.f == r.f ? 0 : (l.f > r.f ? -1 : 1);
		}
	};

	// ---- queries (file store) ----

	/**
	 * Copies of the indexed files of the category (0: all), only those directly in folder when it is
	 * given, newest first, at most max.
	 */
	public synchronized ArrayList<FSFileInfo> queryFiles(String folder, byte type, int max) {
		// The folder is compared as a string with each file's parent path, so files in its
		// sub-folders are left out. Each copy's n carries the new state; with max 0 the result is
		// empty.
		awaitFirstScan();
		ArrayList<FSFileInfo> list = new ArrayList<FSFileInfo>();
		for (java.util.Map.Entry<String, Byte> e : typeOf.entrySet()) {
			if (type != 0 && e.getValue() != type) {
				continue;
			}
			FSFileInfo info = files.get(e.getKey());
			if (folder == null || folder.equals(FileUtils.getFileParentPath(info.b))) {
				FSFileInfo copy = info.a();
				copy.n = isNew(info, e.getValue()) ? 1 : 0;
				list.add(copy);
			}
		}
		Collections.sort(list, NEWEST_FIRST);
		return list.size() > max ? new ArrayList<FSFileInfo>(list.subList(0, max)) : list;
	}

	// ---- changes made by the app ----

	/** Indexes a file the app wrote (copied, moved, renamed). */
	public void addFile(String path) {
		File file = new File(path);
		byte type = FileTypeUtils.getCategory(file.getName());
		// Only regular files with a category are indexed; an existing entry is replaced. The
		// file's folder joins the watch set only at the next full scan.
		if (type <= 0 || !file.isFile()) {
			return;
		}
		synchronized (this) {
			files.put(path, FSFileInfoFactory.create(file));
			typeOf.put(path, type);
		}
		postChanged(true);
	}

	/** Drops a file (or everything under a folder) from the index. */
	public void removeFile(String path) {
		boolean changed = false;
		synchronized (this) {
			for (Iterator<String> it = typeOf.keySet().iterator(); it.hasNext();) {
				String p = it.next();
				// The "/" stops "/a/b" from also removing "/a/bc.jpg". Listeners hear of it only
				// when something was removed.
				if (p.equals(path) || p.startsWith(path + "/")) {
					it.remove();
					files.remove(p);
					changed = true;
				}
			}
		}
		if (changed) {
			postChanged(true);
		}
	}

	/** A file changed on disk: indexed again when it is there, dropped when it is gone. */
	public void notifyFileChange(String path) {
		if (new File(path).exists()) {
			addFile(path);
		} else {
			removeFile(path);
		}
	}

	// ---- the page being shown ----

	/** The folder the shown page lists (null: none); the load listeners hear of it. */
	public void setCurrentPath(final String path, boolean follow) {
		// Delivered on the main thread, after anything posted before it.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (FileLoadListener l : loadListenersCopy()) {
					l.onPathChanged(path);
				}
			}
		});
	}

	/** Off: the load listeners are not told of index changes. */
	public void setLoadEnabled(boolean enabled) {
		loadEnabled = enabled;
	}
}
