package com.tencent.mtt.base.a;

import android.content.Context;

import com.tencent.common.utils.FileUtils;

import java.io.File;

/** The app's file cache (thumbnails, files copied for sharing) in its cache folder; clear() empties it. */
public class FileCache {
	private static FileCache instance;
	private final Context context;

	private FileCache(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new FileCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	public static FileCache getInstance() {
		return instance;
	}

	private File cacheDir() {
		return context.getCacheDir();
	}

	/** Deletes everything in the cache folder. */
	public void clear() {
		File[] files = cacheDir() == null ? null : cacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				FileUtils.deleteQuietly(file);
			}
		}
	}
}
