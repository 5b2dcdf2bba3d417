/*
 * Links the base helper's version number to its owner. The constructor reads the version stored in
 * the file, asks the owner to migrate when an existing file holds a different version, and then
 * stamps the new version.
 */
package com.zalrovia.openmaster.database;

import android.content.Context;

import com.tencent.common.utils.DBHelper;

import java.io.File;

/**
 * The DBHelper of one AbstractDBHelper: opens its file and hands a version change to the owner.
 */
class SqliteDbHelper extends DBHelper {

	SqliteDbHelper(AbstractDBHelper owner, Context context, File dbFile, int version) {
		super(dbFile);
		int oldVersion = getVersion();
		if (oldVersion != version) {
			// A new file (version 0) gets its table from the owner's create SQL instead.
			if (oldVersion != 0) {
				owner.onUpgrade(this, oldVersion, version);
			}
			setVersion(version);
		}
	}
}
