/*
 * Creates and opens the settings SQLite database. On first creation it makes the pub table and
 * then has the provider copy the existing preferences into it. Because of that, the import runs
 * only when the database file does not exist yet.
 */
package com.zalrovia.openmaster.base.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The settings database: one table "pub" of name/value pairs, filled from the prefs when made. */
class SettingsDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "fm_settings.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which here changes nothing in the
	 * schema.
	 */
	private static final int DB_VERSION = 1;

	private final SettingsProvider provider;

	SettingsDatabaseHelper(SettingsProvider provider, Context context) {
		// No cursor factory is passed, so the default cursors are used.
		super(context, DB_NAME, null, DB_VERSION);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// a second value for a name replaces the first
		db.execSQL("CREATE TABLE pub (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE ON CONFLICT REPLACE, value TEXT)");
		// This runs inside the helper's creation transaction on the same db. The import must write
		// through this db and not reopen the helper.
		provider.importPreferences(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
