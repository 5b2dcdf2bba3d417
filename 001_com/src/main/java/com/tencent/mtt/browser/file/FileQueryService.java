/*
 * Runs two kinds of file query, reading the file index or walking folders on disk, either on the
 * caller's thread or on one daemon worker thread. Background requests are kept by id in a map
 * until they finish or are cancelled. Only a request whose entry is still there when the query
 * ends gets its callback. Size totals run on the same worker, so all background work runs one task
 * at a time in submission order.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileTypeUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.action.DeleteSizeCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Answers the pages' file queries, at once or in the background by request id, and adds up sizes.
 * Query 0 reads the file index: "fileType" (0 all), "folderPath" or "folderPaths" (files directly
 * in them), "maxCount", "sortType" (0 name, 1 time; default newest first). Query 1 lists folders
 * on disk: "folderPath" or "folderPaths", "fileType" (0 all), "recurse" (descend into
 * sub-folders), "includeSubFolder" (folder rows too), "noHiddenFiles" (else the hidden-files
 * setting decides), "sortType".
 */
public class FileQueryService {
	private static FileQueryService instance;
	/**
	 * Daemon, so a queued query never keeps the process alive.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "file-query");
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Guarded by itself; an entry lives from submission until the query finishes or cancel removes
	 * it.
	 */
	private final Map<Integer, Future<?>> requests = new HashMap<Integer, Future<?>>();
	private int nextRequestId = 1;

	public static synchronized FileQueryService getInstance() {
		if (instance == null) {
			instance = new FileQueryService();
		}
		return instance;
	}

	private static Context context() {
		return MttResources.getApplicationContext();
	}

	/**
	 * Type 0 reads the index and any other value lists folders; params must not be null. Without
	 * "sortType" nothing is sorted here: index rows stay newest first as the index returns them,
	 * and folder listings keep the file system's order.
	 */
	public ArrayList query(byte type, Bundle params) {
		ArrayList<FSFileInfo> result = type == 0 ? queryIndex(params) : listFolders(params);
		if (params.containsKey("sortType")) {
			// Sort type 0 sorts by name; any other value sorts by time.
			FileSorter.sortByOrder(result, params.getByte("sortType") == 0);
		}
		return result;
	}

	/** Runs the query in the background and hands the result with the request id to the callback. */
	public int query(final byte type, final FileQueryCallback callback, final Bundle params) {
		final int id;
		synchronized (requests) {
			// Ids start at 1 and rise by one per request. The entry is put while the lock is still
			// held, so the job's own remove, which needs the same lock, cannot run before the
			// entry exists.
			id = nextRequestId++;
			requests.put(id, worker.submit(new Runnable() {
				@Override
				public void run() {
					ArrayList result = query(type, params);
					boolean live;
					synchronized (requests) {
						// A cancelled request has lost its entry, so its callback is skipped even
						// when the query already ran.
						live = requests.remove(id) != null;
					}
					if (live && callback != null) {
						// Called on the worker thread, not the main thread.
						callback.onFilesQueried(result, id);
					}
				}
			}));
		}
		return id;
	}

	/** The request's callback is not called any more. */
	public void cancel(int requestId) {
		Future<?> f;
		synchronized (requests) {
			f = requests.remove(requestId);
		}
		if (f != null) {
			// false: a running query is not interrupted, only its callback is dropped, and a query
			// still queued never starts. Unknown ids do nothing.
			f.cancel(false);
		}
	}

	/** Adds up the bytes of the rows (folders with all they hold) in the background; the callback gets the total. */
	public void computeSize(final Context context, final List files, final DeleteSizeCallback callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				long total = 0;
				if (files != null) {
					for (Object o : files) {
						// The list must hold FSFileInfo rows; a null row, a row without a path, or
						// a missing file adds 0.
						FSFileInfo info = (FSFileInfo) o;
						long[] size = info == null || info.b == null ? null
								: FSFileInfoFactory.computeSize(context, new File(info.b));
						total += size == null ? 0 : size[0];
					}
				}
				// callback must not be null; it is called on the worker thread, after any queries
				// queued before this task.
				callback.onSizeComputed(total);
			}
		});
	}

	private static String[] folders(Bundle params) {
		// "folderPaths" wins over "folderPath". The result is null when neither is set, which
		// means the whole index for query 0 and an empty list for query 1.
		String[] paths = params.getStringArray("folderPaths");
		if (paths == null && params.getString("folderPath") != null) {
			paths = new String[] { params.getString("folderPath") };
		}
		return paths;
	}

	private ArrayList<FSFileInfo> queryIndex(Bundle params) {
		byte fileType = params.getByte("fileType", (byte) 0);
		int max = params.getInt("maxCount", Integer.MAX_VALUE);
		String[] paths = folders(params);
		ArrayList<FSFileInfo> result = new ArrayList<FSFileInfo>();
		if (paths == null) {
			// Each folder is asked for max rows, then the joined list is cut to max. For example,
			// with max 10 and two folders of 8 matches each, 16 are gathered and the first 10
			// kept: all 8 from the first folder and the 2 newest from the second.
			result.addAll(AppComponents.getFileManager(context()).queryFiles(null, fileType, max));
		} else {
			for (String path : paths) {
				if (path != null) {
					result.addAll(AppComponents.getFileManager(context()).queryFiles(path, fileType, max));
				}
			}
			if (result.size() > max) {
				result = new ArrayList<FSFileInfo>(result.subList(0, max));
			}
		}
		return result;
	}

	private ArrayList<FSFileInfo> listFolders(Bundle params) {
		byte fileType = params.getByte("fileType", (byte) 0);
		boolean recurse = params.getBoolean("recurse", false);
		// Folder rows are included unless turned off; recursion is off unless asked for.
		boolean withFolders = params.getBoolean("includeSubFolder", true);
		boolean showHidden = !params.getBoolean("noHiddenFiles", false)
				&& AppComponents.getPrimaryStore(context()).isLunchModeEnabled();
		ArrayList<FSFileInfo> result = new ArrayList<FSFileInfo>();
		String[] paths = folders(params);
		if (paths != null) {
			for (String path : paths) {
				if (path != null) {
					list(new File(path), fileType, recurse, withFolders, showHidden, result);
				}
			}
		}
		return result;
	}

	private static void list(File dir, byte fileType, boolean recurse, boolean withFolders, boolean showHidden,
			ArrayList<FSFileInfo> out) {
		// A folder whose listing fails adds nothing.
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// A hidden folder is skipped along with everything it holds.
			if (!showHidden && child.getName().startsWith(".")) {
				continue;
			}
			if (child.isDirectory()) {
				// Folder rows ignore fileType, which filters files only. Rows come depth first: a
				// folder's row, then its contents.
				if (withFolders) {
					out.add(FSFileInfoFactory.create(child));
				}
				if (recurse) {
					list(child, fileType, true, withFolders, showHidden, out);
				}
			} else if (fileType == 0 || FileTypeUtils.getCategory(child.getName()) == fileType) {
				out.add(FSFileInfoFactory.create(child));
			}
		}
	}
}
