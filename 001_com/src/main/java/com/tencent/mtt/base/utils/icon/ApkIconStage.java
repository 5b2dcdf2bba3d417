/*
 * An IconStage that returns an apk file's own app icon, read from the package file by
 * PackageManager, and null for anything it cannot handle.
 */
package com.tencent.mtt.base.utils.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

/** Apk icons: the app icon held in the package file. */
public class ApkIconStage implements IconStage {
	private final Context context;

	public ApkIconStage(Context context) {
		this.context = context;
	}

	@Override
	public Drawable loadIcon(FSFileInfo info, int width, int height) {
		// Rows that fail these checks return null before any archive is parsed.
		if (info.d || info.b == null || !FileTypeUtils.isApk(info.a != null ? info.a : info.b)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(info.b, 0);
		// An unreadable or corrupt archive yields null rather than a placeholder.
		if (pi == null || pi.applicationInfo == null) {
			return null;
		}
		ApplicationInfo appInfo = pi.applicationInfo;
		// Resources are read from the archive itself.
		appInfo.sourceDir = info.b;
		appInfo.publicSourceDir = info.b;
		// loadIcon resolves against the paths set above, so they must be set first; any failure
		// while loading gives null.
		try {
			return appInfo.loadIcon(pm);
		} catch (Exception e) {
			return null;
		}
	}
}
