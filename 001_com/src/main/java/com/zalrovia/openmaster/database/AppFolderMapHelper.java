/*
 * Stores folder records keyed by folderId in their own database file, turning each
 * ProtoLogin.AppFolderItem into a row on insert and back into a built item on query. The base
 * class drives the work: insertAll calls toContentValues for each item and queryRecords hands the
 * cursor to readRecords, while the lookups here build their where clauses with the base condition
 * builders. Deletion by id runs each single delete inside one outer transaction.
 */
package com.zalrovia.openmaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.utils.DBHelper;
import com.tencent.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;

public class AppFolderMapHelper extends AbstractDBHelper {

    public static final String DB_NAME = "appfoldermap.db";

    public static final int DB_VERSION = 6700;

    public static final String TABLE_NAME = "app_folder_map";

    public static final String COL_folderId = "folderId";

    public static final String COL_pkgName = "pkgName";

    public static final String COL_folderPath = "folderPath";

    public static final String COL_folderTitle = "folderTitle";

    public static final String COL_folderDesc = "folderDesc";

    public static final String COL_safeclean = "safeclean";

    /**
     * folderId is NOT NULL and UNIQUE, so the table holds at most one row per folderId; safeclean
     * defaults to 0 when no value is given.
     */
    protected static String createSql = "CREATE TABLE " + TABLE_NAME + " ( " + COL_folderId + " INTEGER NOT NULL, " + COL_folderPath
            + " TEXT, " + COL_pkgName + " TEXT, " + COL_folderTitle  + " TEXT, " + COL_folderDesc + " TEXT, "
            + COL_safeclean + " INTEGER DEFAULT 0, " + "ext1 TEXT, " + "ext2 TEXT, " + "UNIQUE (" + COL_folderId + ")" + ");";

    public AppFolderMapHelper(Context context) {
        super(context, DB_NAME, TABLE_NAME, DB_VERSION, createSql);
    }

    /**
     * No migration steps are defined for any version change.
     */
    @Override
    protected void onUpgrade(DBHelper db, int oldVersion, int newVersion) {
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Casts to AppFolderItem, so any other object type throws ClassCastException, which insertOne
     * catches and logs.
     */
    @Override
    protected ContentValues toContentValues(Object object) {
        ProtoLogin.AppFolderItem entity = (ProtoLogin.AppFolderItem) object;
        return toContentValues(entity);
    }

    protected ContentValues toContentValues(ProtoLogin.AppFolderItem entity) {
        ContentValues values = new ContentValues();

        values.put(COL_folderId, entity.getFolderId());
        // An absent package name is stored as SQL NULL, which queryByPkgName(null) matches through
        // the is null condition.
        values.put(COL_pkgName, entity.hasPkgName() ? entity.getPkgName() : null);
        values.put(COL_folderPath, entity.getFolderPath());
        values.put(COL_folderTitle, entity.getFolderTitle());
        values.put(COL_folderDesc, entity.getFolderDesc());
        // The boolean is stored as 1 or 0 in the INTEGER column.
        values.put(COL_safeclean, entity.getSafeclean() ? 1 : 0);

        return values;
    }

    @Override
    protected void readRecords(Cursor cursor, ArrayList output) {
        int folderIdColumn = cursor.getColumnIndexOrThrow(COL_folderId);
        int pkgNameColumn = cursor.getColumnIndexOrThrow(COL_pkgName);

        int folderPathColumn = cursor.getColumnIndexOrThrow(COL_folderPath);
        int folderTitleColumn = cursor.getColumnIndexOrThrow(COL_folderTitle);
        int folderDescColumn = cursor.getColumnIndexOrThrow(COL_folderDesc);
        int safecleanColumn = cursor.getColumnIndexOrThrow(COL_safeclean);

        // Column indexes are looked up once before the loop; each row then yields a freshly built
        // item.
        while (cursor.moveToNext()) {
            ProtoLogin.AppFolderItem.Builder entity = ProtoLogin.AppFolderItem.newBuilder();
            entity.setFolderId(cursor.getInt(folderIdColumn));
            entity.setFolderPath(cursor.getString(folderPathColumn));

            String pkgName = cursor.getString(pkgNameColumn);
            // NULL package name, title and description are read back as empty strings, so an item
            // stored without a package name comes back with an empty one set.
            entity.setPkgName(pkgName == null ? "" : pkgName);

            String folderTitle = cursor.getString(folderTitleColumn);
            String folderDesc = cursor.getString(folderDescColumn);
            entity.setFolderTitle(folderTitle == null ? "" : folderTitle);
            entity.setFolderDesc(folderDesc == null ? "" : folderDesc);

            // Only a stored 1 reads as true; 0 or any other number reads as false.
            entity.setSafeclean(cursor.getInt(safecleanColumn) == 1);
            output.add(entity.build());
            LogUtils.d("AppFolderMapHelper", "查询一条数据：" + cursor.getString(pkgNameColumn));
        }
    }

    /**
     * Passing null finds the rows whose package name was stored as NULL.
     */
    public ArrayList queryByPkgName(String pkgName) {
        return queryRecords(buildStringCondition(COL_pkgName, pkgName));
    }

    public ArrayList queryByFolderPath(String folderPath) {
        return queryRecords(buildStringCondition(COL_folderPath, folderPath));
    }

    /**
     * Sums every folderId in the table; returns -1 when db is null or the query fails.
     */
    public int sumFolderIds() {
        return queryAggregate("SUM", COL_folderId);
    }
    
    /**
     * Deletes one row per id inside one transaction; a non-Integer or null element throws inside
     * the loop, which is caught and ends the transaction with endTransactionOnly, while a failing
     * single delete is only logged by deleteWhere.
     */
    public void deleteByIds(Collection pathIds) {
        LogUtils.d("AppFolderMapHelper", "deleteDatasByUid: " + String.valueOf(pathIds) + ", mDbHelper: " + db);

        if (pathIds != null && !pathIds.isEmpty() && db != null) {
            try {
                db.beginTransaction();
                for (Integer id : (Collection<Integer>) pathIds) {
                    this.deleteWhere(buildIntCondition(COL_folderId, id));
                }
                db.endTransaction();
            } catch (Exception e) {
                LogUtils.d("AppFolderMapHelper", "删除多条数据失败" + e.getMessage());
                db.endTransactionOnly();
            }
        }
    }
}
