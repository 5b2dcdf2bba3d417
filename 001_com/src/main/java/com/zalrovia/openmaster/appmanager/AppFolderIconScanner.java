/*
 * Keeps one shared cache of installed apps, filled on a background thread and handed to registered
 * listeners on the main thread. startScan guards with the scanning flag and calls
 * AppScanListener.onScanStarted on the caller's thread. It then runs AppScanner.scan on a new
 * thread and posts back to store the list, clear the folder tag cache and call deliver.
 * getFolderTags looks titles up through the store gateway and caches them per path until the next
 * scan. Apk statuses live in a separate concurrent map that scans do not touch.
 */
package com.zalrovia.openmaster.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the installed apps and what they mean to the file lists: the folders that belong to an
 * app (tags from the app folder map), the app icons for tags, and the install status of apk files.
 * A scan runs in the background and its result is handed to the listeners on the main thread:
 * AppListListener (the main page), AppDataListener (list rows waiting for tags) and AppScanListener
 * (the app list).
 */
public class AppFolderIconScanner {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Listener kinds are told apart with instanceof in deliver; one object may implement several
	 * of them.
	 */
	private final ArrayList<Object> listeners = new ArrayList<Object>();
	/**
	 * A concurrent map, so apk status reads and writes take no lock on the scanner.
	 */
	private final Map<String, String> apkStatus = new ConcurrentHashMap<String, String>();
	/**
	 * Maps a path to its joined tags, with null for paths without tags, so misses are cached too;
	 * cleared when a scan result is stored.
	 */
	private final Map<String, String> folderTags = new HashMap<String, String>();
	/**
	 * null until the first scan result is posted back.
	 */
	private ArrayList<InstalledAppInfo> cachedApps = null;
	/**
	 * Gates only the AppListListener calls in deliver.
	 */
	private boolean enabled = false;
	/**
	 * volatile because isReady reads it without the lock.
	 */
	private volatile boolean ready = false;
	/**
	 * Guarded by the lock; true from startScan until the result is posted back, so overlapping
	 * calls return early.
	 */
	private boolean scanning = false;

	public AppFolderIconScanner(Context context) {
		this.context = context;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public synchronized void addListener(Object listener) {
		// Duplicates are ignored, so a listener is told once per delivery.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(Object listener) {
		listeners.remove(listener);
	}

	/** True once a scan has ended. */
	public boolean isReady() {
		return ready;
	}

	/** A copy of the last scan's apps, or null before the first scan. */
	public synchronized ArrayList<InstalledAppInfo> getCachedApps() {
		// Returns a new list on each call, so callers can change it without touching the cache;
		// the app objects themselves are shared.
		return cachedApps == null ? null : new ArrayList<InstalledAppInfo>(cachedApps);
	}

	/**
	 * Starts a scan unless one runs already. Without force, a cached result is handed out again
	 * instead of scanning.
	 */
	public void startScan(boolean force) {
		// The check and the flag update share one lock, so two callers cannot both start a thread.
		synchronized (this) {
			if (scanning) {
				return;
			}
			// With a cache and no force, deliver(false) is posted and runs later on the main
			// thread.
			if (!force && cachedApps != null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliver(false);
					}
				});
				return;
			}
			scanning = true;
		}
		// onScanStarted runs on the calling thread, outside the lock, over a copy of the
		// listeners.
		for (Object l : snapshot()) {
			if (l instanceof AppScanListener) {
				((AppScanListener) l).onScanStarted((byte) 0);
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<InstalledAppInfo> apps;
				try {
					// Any exception gives an empty list, so scanning is still reset and listeners
					// still hear back.
					apps = AppScanner.scan(context);
				} catch (Exception e) {
					apps = new ArrayList<InstalledAppInfo>();
				}
				final ArrayList<InstalledAppInfo> result = apps;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The new list, the cleared tag cache and the reset flag are stored
						// together under the lock.
						synchronized (AppFolderIconScanner.this) {
							cachedApps = result;
							folderTags.clear();
							scanning = false;
						}
						// Set before deliver, so listeners that check isReady see true.
						ready = true;
						deliver(true);
					}
				});
			}
		}, "AppScan").start();
	}

	/**
	 * Listeners are copied so that deliver can remove them while it iterates.
	 */
	private synchronized ArrayList<Object> snapshot() {
		return new ArrayList<Object>(listeners);
	}

	/** A cached result goes only to the app lists that asked for it; a new scan goes to all. */
	private void deliver(boolean fresh) {
		for (Object l : snapshot()) {
			if (l instanceof AppScanListener) {
				((AppScanListener) l).onDataChanged(getCachedApps());
			}
			// A cached replay stops here, so list pages and data listeners are told only after a
			// real scan.
			if (!fresh) {
				continue;
			}
			// While disabled, the main page's list listener is skipped, but app lists and data
			// listeners are still told.
			if (l instanceof AppListListener && enabled) {
				((AppListListener) l).onListChanged(getCachedApps());
			}
			if (l instanceof AppDataListener) {
				// Removed before the callback, so an AppDataListener is told once and must add
				// itself again for a later scan.
				removeListener(l);
				((AppDataListener) l).onDataUpdated();
			}
		}
	}

	/**
	 * The titles of the app folders mapped to path (by the full path or the path under the
	 * external storage), joined by a space; null when none.
	 */
	public synchronized String getFolderTags(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// Uses containsKey, not get, so a cached null answer is returned without a new lookup.
		if (folderTags.containsKey(path)) {
			return folderTags.get(path);
		}
		// The full path is tried first; if it finds nothing and the path is under external
		// storage, the part after the storage root is tried, so root + "Music/a" becomes
		// "Music/a".
		List items = AppComponents.getStoreGateway(context).findFolders(path);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		if ((items == null || items.isEmpty()) && path.startsWith(root)) {
			items = AppComponents.getStoreGateway(context).findFolders(path.substring(root.length()));
		}
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Object o : items) {
				String title = ((ProtoLogin.AppFolderItem) o).getFolderTitle();
				// Titles are joined by single spaces; a title is skipped when empty or already
				// found as text in what has been built, so A, B, A gives "A B".
				if (!TextUtils.isEmpty(title) && sb.indexOf(title) < 0) {
					sb.append(sb.length() > 0 ? " " : "").append(title);
				}
			}
		}
		String tags = sb.length() > 0 ? sb.toString() : null;
		// The answer, even null, is kept until the next scan clears the map.
		folderTags.put(path, tags);
		return tags;
	}

	/** The icon of the installed app whose label or package is label; null when none is installed. */
	public Drawable getTagIcon(String label) {
		// Searches a copy of the cached apps, so it returns null before the first scan and the
		// first match wins; label must not be null, since equals is called on it.
		ArrayList<InstalledAppInfo> apps = getCachedApps();
		if (apps != null) {
			for (InstalledAppInfo app : apps) {
				if (label.equals(app.appName) || label.equals(app.packageName)) {
					return app.icon;
				}
			}
		}
		return null;
	}

	public void putApkStatus(String path, String status) {
		// Null path or status is ignored, since ConcurrentHashMap rejects null keys and values.
		if (path != null && status != null) {
			apkStatus.put(path, status);
		}
	}

	/** The install status last found for the apk at path, or null. */
	public String getApkStatus(String path) {
		// A null path returns null directly, since ConcurrentHashMap.get throws on a null key.
		return path == null ? null : apkStatus.get(path);
	}

	/** The apk tab an apk falls into: its known install status (as the tabs name it), else defaultFilter. */
	public String resolveFilter(String path, String defaultFilter) {
		String status = getApkStatus(path);
		return status == null ? defaultFilter : status;
	}
}
