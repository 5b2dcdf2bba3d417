/*
 * Finds the device's storage volumes and measures their space with StatFs. getStorageVolumes
 * collects mount paths from the primary external storage and the app's external file folders, and
 * getStorageDirs keeps the ones that exist. The path helpers (root lookup, name, read-only checks,
 * normalizing) all work from that list, which is rebuilt on each call. init stores the context
 * that getTotalStorageInfo and null-context calls use; before init, those calls see only the
 * primary volume.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.common.resources.MttResources;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage volumes and their space.
 */
public class SettingsHelper {
	private static Context appContext;

	public static void init(Context context) {
		// The application context is kept, so the static field never holds an activity.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Mount paths of the volumes, the primary first. */
	public static String[] getStorageVolumes(Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		File primary = Environment.getExternalStorageDirectory();
		// The primary volume is listed only while mounted; when it is not, the list can be empty.
		if (primary != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			paths.add(primary.getAbsolutePath());
		}
		// With a null context, only the primary volume is found.
		File[] appDirs = context == null ? null : context.getExternalFilesDirs(null);
		if (appDirs != null) {
			for (File dir : appDirs) {
				// An app folder is <volume>/Android/data/<package>/files.
				int cut = dir == null ? -1 : dir.getAbsolutePath().indexOf("/Android/data/");
				// cut > 0 skips folders without the marker and a marker at the very start. For
				// example, /storage/sdcard1/Android/data/pkg/files gives /storage/sdcard1, while
				// the primary's own app folder gives the primary path, which contains() drops as a
				// duplicate.
				if (cut > 0) {
					String root = dir.getAbsolutePath().substring(0, cut);
					if (!paths.contains(root)) {
						paths.add(root);
					}
				}
			}
		}
		return paths.toArray(new String[paths.size()]);
	}

	/** The volumes that exist as folders. */
	public static ArrayList<File> getStorageRoots(String[] volumes) {
		ArrayList<File> roots = new ArrayList<File>();
		for (String volume : volumes) {
			File dir = new File(volume);
			// Missing paths and paths that are plain files are dropped.
			if (dir.isDirectory()) {
				roots.add(dir);
			}
		}
		return roots;
	}

	public static ArrayList<File> getStorageDirs(Context context) {
		return getStorageRoots(getStorageVolumes(context != null ? context : appContext));
	}

	public static StorageInfo getStorageInfo(Context context) {
		StorageInfo info = new StorageInfo();
		boolean primaryMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		for (File dir : getStorageDirs(context)) {
			// The primary counts only while mounted and only when its exact path is in the list;
			// every other existing volume is secondary.
			if (primaryMounted && dir.getAbsolutePath().equals(primary)) {
				info.hasPrimaryStorage = true;
				info.primaryStoragePath = primary;
			} else {
				info.secondaryStoragePaths.add(dir.getAbsolutePath());
			}
		}
		// Kept equal to the list's size, which getStorageName relies on.
		info.secondaryStorageCount = info.secondaryStoragePaths.size();
		return info;
	}

	/** The storage root that holds path, or null when path lies on none. */
	public static String getStorageRoot(String path, Context context) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		String found = null;
		for (File dir : getStorageDirs(context)) {
			String root = dir.getAbsolutePath();
			// Matching on root plus "/" keeps /storage/sdcard1 from claiming /storage/sdcard10/x.
			// If roots nest, the longest match wins, so /storage/emulated/0/DCIM gives
			// /storage/emulated/0.
			if ((path.equals(root) || path.startsWith(root + "/")) && (found == null || root.length() > found.length())) {
				found = root;
			}
		}
		return found;
	}

	/** Space of the storage that holds path. */
	public static StorageInfo getStorageInfo(String path, Context context) {
		StorageInfo info = new StorageInfo();
		info.path = path;
		// On failure, a and b both stay 0, so summing such a path adds nothing.
		try {
			StatFs stat = new StatFs(path);
			info.a = stat.getAvailableBytes();
			info.b = stat.getTotalBytes();
		} catch (Exception e) {
			// A path that is not mounted has no space.
		}
		return info;
	}

	/** Space of the storages holding the paths, each storage counted once. */
	public static StorageInfo getTotalStorageInfo(ArrayList<String> paths) {
		StorageInfo sum = new StorageInfo();
		ArrayList<String> roots = new ArrayList<String>();
		for (String path : paths) {
			// Uses the context stored by init, not one passed in.
			String root = getStorageRoot(path, appContext);
			// A path on no known storage is measured by itself and still deduplicated by its own
			// text, and null paths are skipped. Two folders on the same card add that card's space
			// once.
			String key = root != null ? root : path;
			if (key != null && !roots.contains(key)) {
				roots.add(key);
				StorageInfo one = getStorageInfo(key, appContext);
				sum.a += one.a;
				sum.b += one.b;
			}
		}
		return sum;
	}

	public static StorageInfo getPrimaryStorage(Context context) {
		StorageInfo info = getStorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath(), context);
		return info;
	}

	/** The name a storage root shows in titles: the phone storage or the (n-th) SD card. */
	public static String getStorageName(String path, Context context) {
		StorageInfo volumes = getStorageInfo(context);
		// Counts every volume, so a primary and two cards give 3.
		int count = (volumes.hasPrimaryStorage ? 1 : 0) + volumes.secondaryStorageCount;
		if (path != null && path.equals(volumes.primaryStoragePath)) {
			// The primary gets one string when it is the only volume and a different one when
			// there are more.
			return MttResources.getString(count == 1 ? 2131427490 : 2131427473);
		}
		int index = volumes.secondaryStoragePaths.indexOf(path);
		if (index >= 0) {
			// A lone secondary volume takes the same string that a lone primary does.
			if (count == 1) {
				return MttResources.getString(2131427490);
			}
			// The number is appended only when there are two or more secondaries: with a primary
			// and cards /a and /b, /b reads as the card string followed by 2, while a single card
			// gets no number.
			return MttResources.getString(2131427472) + (volumes.secondaryStorageCount > 1 ? String.valueOf(index + 1) : "");
		}
		// Any path that is not a volume root shows its last name part.
		return new File(path).getName();
	}

	/** True when files under path cannot be changed: it lies on no storage, or its storage is not writable. */
	public static boolean isReadOnlyStorage(String path, Context context) {
		String root = getStorageRoot(path, context);
		// A path on no storage counts as read-only.
		return root == null || !new File(root).canWrite();
	}

	/** True for a path on a secondary storage that this app may not write directly. */
	public static boolean isRestrictedPath(String path, Context context) {
		String root = getStorageRoot(path, context);
		StorageInfo volumes = getStorageInfo(context);
		// The primary is never restricted here, and neither is a path on no storage.
		return root != null && !root.equals(volumes.primaryStoragePath) && !new File(root).canWrite();
	}

	/** The path without a trailing separator when it lies on a storage, else "". */
	public static String normalizePath(String path, Context context) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// A single "/" is kept as is, "/storage/emulated/0/DCIM/" becomes
		// "/storage/emulated/0/DCIM", and a path outside every storage becomes "".
		String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		return getStorageRoot(p, context) == null ? "" : p;
	}
}
