/*
 * Delegates to Context.getDatabasePath, which resolves a bare name inside the app's private
 * database folder.
 */
package com.zalrovia.openmaster.database;

import android.content.Context;

/**
 * Where the app keeps its database files.
 */
public class AppStorage {

	/**
	 * Absolute path of the app's database file dbName (the folder may not exist yet).
	 */
	public static String getDatabasePath(String dbName, Context context) {
		return context.getDatabasePath(dbName).getAbsolutePath();
	}
}
