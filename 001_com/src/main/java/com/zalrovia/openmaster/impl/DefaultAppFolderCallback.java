/*
 * Backs the login's app-folder exchange with a database helper and the "login" preferences. At
 * login, the stored version and the checksum are read; a map update from the server is applied by
 * updateFolder. Lookups by package name or by folder path go straight to the helper.
 */
package com.zalrovia.openmaster.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrovia.openmaster.base.service.AppFolderCallback;
import com.zalrovia.openmaster.database.AppFolderMapHelper;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of app folders (which app owns which folder) that the login server sends, kept in
 * app_folder_map; the version of the map last received is kept beside it.
 */
public class DefaultAppFolderCallback implements AppFolderCallback {
	private final AppFolderMapHelper helper;
	private final SharedPreferences prefs;

	public DefaultAppFolderCallback(Context context) {
		helper = new AppFolderMapHelper(context);
		prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/**
	 * The version of the stored map (0 before the first update), sent at login.
	 */
	@Override
	public int getFolderCount() {
		return prefs.getInt("folder_version", 0);
	}

	/**
	 * The folders of one app package.
	 */
	@Override
	public List listFolders(String pkgName) {
		return helper.queryByPkgName(pkgName);
	}

	/**
	 * Deletes the folders the update drops, then stores the ones it adds (an id already stored is
	 * replaced: folderId is unique), then its version.
	 */
	@Override
	public void updateFolder(ProtoLogin.AppFolderUpdate update) {
		// Example: an update that drops id 3 and adds id 5 deletes rows 3 and 5, then inserts the
		// new row 5.
		ArrayList<Integer> ids = new ArrayList<Integer>(update.getNeedDelFolderIdsList());
		for (ProtoLogin.AppFolderItem item : update.getNeedAddItemsList()) {
			ids.add(item.getFolderId());
		}
		helper.deleteByIds(ids);
		helper.insertAll(update.getNeedAddItemsList());
		// commit writes at once, and the version is stored only after the rows have changed.
		prefs.edit().putInt("folder_version", update.getFolderVersion()).commit();
	}

	/**
	 * Checksum of the stored map: the sum of its folder ids.
	 */
	@Override
	public int getSelectedCount() {
		return helper.sumFolderIds();
	}

	/**
	 * The map entries of one folder path.
	 */
	@Override
	public ArrayList findFolders(String folderPath) {
		return helper.queryByFolderPath(folderPath);
	}
}
