/*
 * Copies and moves by path. copy recurses through copyFile, which creates folders and copies each
 * file with its modification time. move tries a cheap rename first and falls back to a copy
 * followed by deleting the source. Failures come back as false rather than as exceptions.
 */
package com.zalrovia.openmaster.file.system;

import android.content.Context;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.StorageInfo;

import java.io.File;
import java.io.IOException;

/** Copies and moves files and folders, and tells the storage a path lies on. */
public class FileSystemOps {

	/** listener: not used (the callers pass null) */
	public static boolean copy(Context context, String src, String dst, Object listener) {
		try {
			copyFile(new File(src), new File(dst));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** A rename when it can, else a copy and a delete of the source. */
	public static boolean move(Context context, String src, String dst, Object listener) {
		File from = new File(src);
		File to = new File(dst);
		if (from.renameTo(to)) {
			return true;
		}
		// The source is deleted only after the copy succeeds, so a failed copy leaves the source
		// in place.
		return copy(context, src, dst, listener) && FileUtils.delete(from);
	}

	/** The storage root of path, in info.path. */
	public static StorageInfo getStorageInfo(Context context, String path, Object listener) {
		StorageInfo info = new StorageInfo();
		info.path = SettingsHelper.getStorageRoot(path, context);
		return info;
	}

	private static void copyFile(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			// An existing destination folder is reused, so copying into it merges with what is
			// already there.
			if (!dst.exists() && !dst.mkdirs()) {
				throw new IOException("cannot create " + dst);
			}
			String[] children = src.list();
			if (children != null) {
				for (String child : children) {
					copyFile(new File(src, child), new File(dst, child));
				}
			}
			return;
		}
		if (!FileUtils.copyFile(src.getPath(), dst.getPath())) {
			throw new IOException("cannot copy " + src);
		}
		dst.setLastModified(src.lastModified());
	}
}
