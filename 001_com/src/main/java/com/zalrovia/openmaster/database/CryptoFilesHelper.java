/*
 * Keeps crypto_files rows holding a file path, store path, root path, parent id, header, suffix
 * and type for each file, in a database whose location comes from VaultManager rather than the
 * base default. Records travel as CryptoFileRecord objects: toContentValues writes every column
 * except the id, readRecords reads all of them back including the id, and insertFile returns the
 * id that db.insert reports. Lookups and deletes by store path or parent id build their where
 * clauses with the base condition builders.
 */
package com.zalrovia.openmaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalrovia.openmaster.module.vault.VaultManager;
import com.tencent.common.utils.DBHelper;
import com.tencent.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;

public class CryptoFilesHelper extends AbstractDBHelper {

    public static final String DB_NAME = "crypto.db";

    public static final int DB_VERSION = 6700;

    public static final String TABLE_NAME = "crypto_files";

    public static final String COL_file_id = "file_id";

    public static final String COL_file_path = "file_path";

    public static final String COL_file_store_path = "file_store_path";

    public static final String COL_file_root_path = "file_root_path";

    public static final String COL_file_parent_id = "file_parent_id";

    public static final String COL_file_header = "file_header";

    public static final String COL_file_subffix = "file_subffix";

    public static final String COL_file_type = "file_type";

    /**
     * file_id is INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so rows inserted without
     * it get a new id from SQLite.
     */
    protected static String createSql = "CREATE TABLE " + TABLE_NAME + " ( " + COL_file_id + " INTEGER PRIMARY KEY, "
            + COL_file_path + " TEXT, " + COL_file_store_path + " TEXT, " + COL_file_root_path + " TEXT, " + COL_file_parent_id
            + " INTEGER, " + COL_file_header + " TEXT, " + COL_file_subffix + " TEXT, " + COL_file_type  + " INTEGER DEFAULT 0, " + "ext1 TEXT, " + "ext2 TEXT" + ");";

    public CryptoFilesHelper(Context context) {
        super(context, DB_NAME, TABLE_NAME, DB_VERSION, createSql);
    }

    @Override
    protected void onUpgrade(DBHelper db, int oldVersion, int newVersion) {
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Casts to CryptoFileRecord; any other type throws ClassCastException, which insertOne catches
     * and logs.
     */
    @Override
    protected ContentValues toContentValues(Object object) {
        CryptoFileRecord entity = (CryptoFileRecord) object;
        return toContentValues(entity);
    }

    /**
     * file_id is left out so SQLite assigns it; a parentId of -1 from an unfilled record is stored
     * as is.
     */
    protected ContentValues toContentValues(CryptoFileRecord entity) {
        ContentValues values = new ContentValues();

        values.put(COL_file_path, entity.filePath);
        values.put(COL_file_store_path, entity.storePath);
        values.put(COL_file_root_path, entity.rootPath);
        values.put(COL_file_parent_id, entity.parentId);
        values.put(COL_file_header, entity.header);
        values.put(COL_file_subffix, entity.suffix);
        values.put(COL_file_type, entity.type);

        return values;
    }

    /**
     * Unlike the write side, this also reads file_id into id; column indexes are resolved once
     * before the loop.
     */
    @Override
    protected void readRecords(Cursor cursor, ArrayList output) {
        int id = cursor.getColumnIndexOrThrow(COL_file_id);
        int filePathColumn = cursor.getColumnIndexOrThrow(COL_file_path);
        int storePathColumn = cursor.getColumnIndexOrThrow(COL_file_store_path);
        int parentIdColumn = cursor.getColumnIndexOrThrow(COL_file_parent_id);
        
        int rootPathColumn = cursor.getColumnIndexOrThrow(COL_file_root_path);
        
        
        int headerColumn = cursor.getColumnIndexOrThrow(COL_file_header);
        int subffixColumn = cursor.getColumnIndexOrThrow(COL_file_subffix);
        int fileTypeColumn = cursor.getColumnIndexOrThrow(COL_file_type);

        while (cursor.moveToNext()) {
            CryptoFileRecord entity = new CryptoFileRecord();
            entity.id = cursor.getInt(id);
            entity.filePath = cursor.getString(filePathColumn);
            entity.rootPath = cursor.getString(rootPathColumn);
            entity.parentId = cursor.getInt(parentIdColumn);
            entity.storePath = cursor.getString(storePathColumn);
            entity.header = cursor.getString(headerColumn);
            entity.suffix = cursor.getString(subffixColumn);
            entity.type = cursor.getInt(fileTypeColumn);
            output.add(entity);
        }
    }

    public ArrayList queryByStorePath(String storePath) {
        return queryRecords(buildStringCondition(COL_file_store_path, storePath));
    }

    /**
     * Finds the records whose file_parent_id equals id, e.g. 7 builds file_parent_id=7.
     */
    public ArrayList queryByParentId(int id) {
        return queryRecords(buildIntCondition(COL_file_parent_id, id));
    }

    /**
     * Inserts one record outside any transaction and returns the id from db.insert, or -1 when
     * entity or db is null or the insert throws.
     */
    public int insertFile(CryptoFileRecord entity) {
        int id = -1;
        if (entity != null && this.db != null) {
        	try {
				ContentValues record = this.toContentValues(entity);
         		id = this.db.insert(this.getTableName(), record);
        		LogUtils.d("AbstractDBHelper", "insertOneData：id=" + id);
        	} catch (Exception e) {
        		LogUtils.d("AbstractDBHelper", "insertOneData：" + e.getMessage());
        		id = -1;
        	}
        }
        return id;
    }

    
    /**
     * Deletes by store path inside one transaction; a null element becomes a file_store_path is
     * null condition, and a non-String element throws in the loop, which is caught and ends the
     * transaction with endTransactionOnly.
     */
    public void deleteByStorePaths(Collection storePaths) {
        if (storePaths != null && !storePaths.isEmpty() && db != null) {
            try {
                db.beginTransaction();
                for(Object storePath : (Collection<String>) storePaths) {
                    this.deleteWhere(buildStringCondition(COL_file_store_path, (String)storePath));
                }
                db.endTransaction();
            } catch (Exception e) {
                LogUtils.d("AbstractDBHelper", "删除多条数据失败" + e.getMessage());
                db.endTransactionOnly();
            }
        }
    }
    
	/**
	 * Called from the base constructor through initDb; it works there because the base constructor
	 * assigns context before calling initDb.
	 */
	@Override
	protected String getDbPath() {
		return VaultManager.getDbPath(DB_NAME, context);
	}
}
