/*
 * Wraps one SQLite table in one database file behind shared insert, query, count and delete
 * helpers, with subclasses supplying the table name, the mapping from record to row values and the
 * reading of cursor rows into objects. The constructor validates its arguments, creates a
 * single-thread executor for subclasses and opens the database through initDb, which creates the
 * table when it is absent. Every operation first checks db, so when initialisation fails or no
 * path is found the object stays usable but each call does nothing or returns an empty list, 0 or
 * -1. Exceptions are logged and swallowed rather than thrown to callers.
 */
package com.zalrovia.openmaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.common.utils.DBHelper;
import com.tencent.common.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractDBHelper {

    protected Context context;

    /**
     * Single-thread executor, so tasks submitted by subclasses run one at a time in submission
     * order.
     */
    protected ExecutorService executor;

    private String dbName;

    private String tableName;

    private int dbVersion;

    private String createTableSql;

    protected abstract String getTableName();

    protected abstract void onUpgrade(DBHelper db, int oldVersion, int newVersion);

    protected abstract ContentValues toContentValues(Object object);

    protected abstract void readRecords(Cursor cursor, ArrayList output);

    /**
     * Set by initDb whenever getDbPath returns a non-empty path, even if opening the database then
     * fails.
     */
    public File dbFile = null;

    /**
     * Stays null until initDb succeeds; each method tests it before touching the database.
     */
    protected DBHelper db = null;

    protected AbstractDBHelper(Context context, String dbName, String tableName, int dbVersion, String createTableSql) {
        super();
        // Rejects null or empty names and creation SQL up front; dbVersion is not checked.
        if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName) || TextUtils.isEmpty(createTableSql)) {
            throw new RuntimeException("Data to contruct the dbHelper is null");
        }
        this.context = context;
        this.dbName = dbName;
        this.tableName = tableName;
        this.dbVersion = dbVersion;
        this.createTableSql = createTableSql;
        this.executor = Executors.newSingleThreadExecutor();
        // context and the other fields are assigned before initDb runs because initDb calls the
        // overridable getDbPath, and a subclass override reads context.
        this.initDb();
    }

    protected void initDb() {
        LogUtils.d("AbstractDBHelper", "开始初始化" + this.tableName + "数据库");
        DBHelper db = null;
        try {
            // An empty path returns early, leaving db null and skipping the final log line.
            String dbPath = this.getDbPath();
            if (TextUtils.isEmpty(dbPath)) {
                return;
            }
            this.dbFile = new File(dbPath);
            // The helper object receives this instance as well as the file and the version.
            db = new SqliteDbHelper(this, this.context, this.dbFile, this.dbVersion);
            if (!db.exist(this.tableName)) {
                LogUtils.d("AbstractDBHelper", "创建" + this.tableName + "表：" + this.createTableSql);
                db.execSQL(this.createTableSql);
            }
            // db is published only after the table check or creation succeeds; on an exception the
            // partly opened connection is closed and the field stays null.
            this.db = db;
        } catch (Exception e) {
            LogUtils.d("AbstractDBHelper", "数据库" + this.tableName + "初始化失败：" + e.getMessage());
            if (db != null) {
                db.closeConnection();
            }
        }
        LogUtils.d("AbstractDBHelper", "数据库" + this.tableName + "初始化完毕");
    }

    protected String getDbPath() {
        return AppStorage.getDatabasePath(this.dbName, this.context);
    }

    /**
     * Builds an equality test from a column and an int, e.g. ("file_parent_id", 5) gives
     * file_parent_id=5; a number needs no quoting.
     */
    protected String buildIntCondition(String columnName, int value) {
        StringBuilder build = new StringBuilder();
        build.append(columnName).append("=").append(value);
        return build.toString();
    }

    /**
     * Builds a test for a text column: a null value gives pkgName is null, and O'Neil gives
     * pkgName='O''Neil'.
     */
    protected String buildStringCondition(String columnName, String value) {
        StringBuilder build = new StringBuilder();
        if (value == null) {
            build.append(columnName).append(" is null");
        } else {
            // Single quotes are doubled so the value stays inside the SQL string literal
            build.append(columnName).append("=").append("'").append(value.replace("'", "''")).append("'");
        }
        return build.toString();
    }

    /**
     * Always returns a list, empty when db is null, the query yields no rows or it throws; a null
     * whereClause selects every row. readRecords walks the cursor from its starting position with
     * moveToNext and appends to output, so rows read before an exception stay in the returned
     * list.
     */
    protected ArrayList queryRecords(String whereClause) {
        ArrayList output = new ArrayList();
        if (this.db != null) {
            Cursor cursor = null;
            try {
                cursor = this.db.query(this.tableName, whereClause);
                if (cursor != null && cursor.getCount() > 0) {
                    readRecords(cursor, output);
                }
            } catch (Exception e) {
                LogUtils.d("AbstractDBHelper", "查询数据失败：" + e.getMessage());
            } finally {
                if (cursor != null) {
                    // Closing in finally releases the cursor whether reading succeeded or threw.
                    cursor.close();
                }
            }
        }
        return output;
    }

    /**
     * Counts rows where colName is not null, e.g. countRows("_id") on favorite_files runs SELECT
     * COUNT(_id) AS ITEM_COUNT FROM favorite_files; and returns 0 when db is null or the query
     * fails.
     */
    protected int countRows(String colName) {
        Cursor cursor = null;
        int count = 0;
        if (this.db != null) {
            StringBuilder queryBuild = new StringBuilder();
            queryBuild.append("SELECT ").append("COUNT(").append(colName).append(") AS ITEM_COUNT FROM ").append(this.tableName).append(";");

            try {
                String sql = queryBuild.toString();
                cursor = this.db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // 返回的cursor里面只有一列和一个数据
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("ITEM_COUNT"));
                }
            } catch (Exception e) {
                LogUtils.e("AbstractDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Runs one aggregate function over a column and reads the single result as an int, e.g.
     * ("SUM", "folderId") builds select SUM(folderId) as TOTAL_SIZE FROM app_folder_map. Returns
     * -1 when db is null, the query throws or no row comes back.
     */
    public int queryAggregate(String functionTag, String colName) {
        Cursor cursor = null;
        int count = -1;
        if (this.db != null) {
            StringBuilder queryBuild = new StringBuilder();
            queryBuild.append("select ").append(functionTag).append("(").append(colName).append(") as TOTAL_SIZE")
                    .append(" FROM ").append(getTableName());

            try {
                String sql = queryBuild.toString();
                cursor = this.db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // 返回的cursor里面只有一列和一个数据
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL_SIZE"));
                }
            } catch (Exception e) {
                LogUtils.e("AbstractDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        LogUtils.d("AbstractDBHelper", "excuteRawFunctionQuery: function" + functionTag + ", col: " + colName + ", result: " + count);

        return count;
    }

    /**
     * Wraps a single non-null entity in a list so it goes through the same transaction path as
     * insertAll.
     */
    public void insert(Object entity) {
        if (entity != null) {
            List entities = new ArrayList();
            entities.add(entity);
            insertAll(entities);
        }
    }

    /**
     * Inserts every entity inside one transaction; the log line runs before the checks, so it also
     * reports null or empty input.
     */
    public void insertAll(Collection entities) {
        LogUtils.d("AbstractDBHelper", "insertDatas: " + (entities == null ? 0 : entities.size()) + "mDbHelper: " + db);
        if (entities != null && !entities.isEmpty() && this.db != null) {
            try {
                this.db.beginTransaction();
                // insertOne catches its own exceptions, so a failing row is logged and skipped
                // while the loop continues; the catch below only sees failures from the
                // transaction calls themselves.
                for (Object entity : entities) {
                    insertOne(entity);
                }
                this.db.endTransaction();
            } catch (Exception e) {
                LogUtils.d("AbstractDBHelper", "插入多条数据失败" + e.getMessage());
                // On failure the transaction is closed with endTransactionOnly instead of
                // endTransaction.
                this.db.endTransactionOnly();
            }
        }
    }

    /**
     * The subclass toContentValues casts the entity to its own record type, so an object of
     * another type throws ClassCastException here and is only logged.
     */
    protected void insertOne(Object entity) {
        if (entity != null && this.db != null) {
            try {
                ContentValues record = this.toContentValues(entity);
                int id = this.db.insert(this.tableName, record);
                LogUtils.d("AbstractDBHelper", "插入一条数据：id=" + id);
            } catch (Exception e) {
                LogUtils.d("AbstractDBHelper", "插入数据失败：" + e.getMessage());
            }
        }
    }

    protected void deleteWhere(String whereClause) {
        // A null or empty clause is ignored so this method never deletes without a condition;
        // clearAll is the path that passes a null clause.
        if (whereClause != null && !TextUtils.isEmpty(whereClause) && this.db != null) {
            try {
                int id = this.db.delete(this.tableName, whereClause);
                LogUtils.d("AbstractDBHelper", "删除一条数据：id=" + id + "  " + whereClause);
            } catch (Exception e) {
                LogUtils.d("AbstractDBHelper", "删除数据失败：" + e.getMessage());
            }
        }
    }

    /**
     * A null where clause selects every row of the table.
     */
    public List getAll() {
        return queryRecords(null);
    }

    /**
     * Deletes all rows by passing a null where clause, inside its own transaction.
     */
    public void clearAll() {
        if (this.db != null) {
            try {
                this.db.beginTransaction();
                this.db.delete(this.tableName, null);
                this.db.endTransaction();
            } catch (Exception e) {
                LogUtils.d("AbstractDBHelper", "清空" + this.tableName + "数据失败" + e.getMessage());
                this.db.endTransactionOnly();
            }
        }
    }
}
