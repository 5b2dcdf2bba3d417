package com.tencent.common.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A SQLite database file opened (and created when missing) on construction. Subclasses decide
 * what a version change does.
 */
public abstract class DBHelper {

	protected SQLiteDatabase mDb;

	protected DBHelper(File dbFile) {
		File parent = dbFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		mDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}

	public int getVersion() {
		return mDb.getVersion();
	}

	public void setVersion(int version) {
		mDb.setVersion(version);
	}

	public boolean exist(String table) {
		Cursor cursor = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void execSQL(String sql) {
		mDb.execSQL(sql);
	}

	public void closeConnection() {
		mDb.close();
	}

	/**
	 * All columns of the rows matching where (null: every row).
	 */
	public Cursor query(String table, String where) {
		return mDb.query(table, null, where, null, null, null, null);
	}

	public Cursor query(String table, String[] columns, String where, String[] whereArgs, String orderBy) {
		return mDb.query(table, columns, where, whereArgs, null, null, orderBy);
	}

	public Cursor rawQuery(String sql, String[] args) {
		return mDb.rawQuery(sql, args);
	}

	public void beginTransaction() {
		mDb.beginTransaction();
	}

	/**
	 * Commits the transaction begun by beginTransaction.
	 */
	public void endTransaction() {
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	/**
	 * Ends the current transaction without marking it successful, so it is rolled back.
	 */
	public void endTransactionOnly() {
		if (mDb.inTransaction()) {
			mDb.endTransaction();
		}
	}

	/**
	 * Returns the new row id, or -1 when the row could not be inserted.
	 */
	public int insert(String table, ContentValues values) {
		return (int) mDb.insert(table, null, values);
	}

	/**
	 * where null deletes every row. Returns the number of rows deleted.
	 */
	public int delete(String table, String where) {
		return mDb.delete(table, where, null);
	}
}
