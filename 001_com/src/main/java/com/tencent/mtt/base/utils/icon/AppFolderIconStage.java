/*
 * Gives a folder row the icon of an app that owns that folder. The folder's path is made relative
 * to its storage root and looked up in the app-folder callback. Each listed package is then tried
 * in turn through the package manager, and the first installed one supplies the icon. Files, rows
 * without a path and folders with no entry all yield null, so the loader moves on to its next
 * stage.
 */
package com.tencent.mtt.base.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mtt.base.utils.SettingsHelper;

import com.zalrovia.openmaster.base.service.AppFolderCallback;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;

/** App folders: a folder that the app-folder map gives to an installed app shows that app's icon. */
public class AppFolderIconStage implements IconStage {
	private final Context context;
	private final AppFolderCallback folders;

	public AppFolderIconStage(Context context, AppFolderCallback folders) {
		this.context = context;
		this.folders = folders;
	}

	@Override
	public Drawable loadIcon(FSFileInfo info, int width, int height) {
		if (!info.d || info.b == null) {
			return null;
		}
		// The map keeps folder paths relative to the storage root.
		String root = SettingsHelper.getStorageRoot(info.b, context);
		// For example, root "/storage/emulated/0" and path "/storage/emulated/0/DCIM/Camera" give
		// "DCIM/Camera"; the extra character skipped is the separator. A path no longer than the
		// root is looked up whole.
		String relative = root == null || info.b.length() <= root.length() ? info.b : info.b.substring(root.length() + 1);
		ArrayList items = folders.findFolders(relative);
		if (items == null || items.isEmpty()) {
			return null;
		}
		for (Object o : items) {
			String pkg = ((ProtoLogin.AppFolderItem) o).getPkgName();
			try {
				// getApplicationIcon throws when the package is not known, and the catch below
				// turns that into trying the next item.
				return context.getPackageManager().getApplicationIcon(pkg);
			} catch (Exception e) {
				// not installed: try the next owner
			}
		}
		return null;
	}
}
