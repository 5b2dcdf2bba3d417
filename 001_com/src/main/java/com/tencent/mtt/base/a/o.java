package com.tencent.mtt.base.a;

import android.content.Context;

import com.tencent.common.utils.FileUtils;

import java.io.File;

/** The app's file cache (thumbnails, files copied for sharing) in its cache folder; b() empties it. */
public class o {
	private static o instance;
	private final Context context;

	private o(Context context) {
		this.context = context;
	}

	public static synchronized void a(Context context) {
		if (instance == null) {
			instance = new o(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	public static o a() {
		return instance;
	}

	private File cacheDir() {
		return context.getCacheDir();
	}

	/** Deletes everything in the cache folder. */
	public void b() {
		File[] files = cacheDir() == null ? null : cacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				FileUtils.deleteQuietly(file);
			}
		}
	}
}
