/*
 * Records favorite file paths with a timestamp in favorite.db, built on the base table helper.
 * addFavorites is the write path: it checks which paths are already stored, then queues a delete
 * of those rows and an insert of every item on the base single-thread executor, so the delete
 * finishes before the insert starts and an already stored path is replaced by a row with a new
 * timestamp. Reads go through queryRecords, isFavorite and the raw cursor from queryFilePaths.
 */
package com.zalrovia.openmaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.common.utils.DBHelper;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoriteFilesHelper extends AbstractDBHelper {

	public static final String DB_NAME = "favorite.db";
    public static final int DB_VERSION = 6700;
    public static final String TABLE_NAME = "favorite_files";
    /**
     * fileDate is declared TEXT NOT NULL; the long timestamp put into it is read back with
     * Long.parseLong.
     */
    protected static String createSql =
                    "CREATE TABLE " + TABLE_NAME + " ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "filePath TEXT, "
                    + "fileDate TEXT NOT NULL,"
                    + "ext1 TEXT, "
                    + "ext2 TEXT"
                    + ");";

	public FavoriteFilesHelper(Context context) {
		super(context, DB_NAME, TABLE_NAME, DB_VERSION, createSql);
	}

	@Override
	protected void onUpgrade(DBHelper db, int oldVersion, int newVersion) {
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues toContentValues(Object object) {
		FavoriteRecord entity = (FavoriteRecord) object;
		return toContentValues(entity);
	}

	protected ContentValues toContentValues(FavoriteRecord entity) {
		ContentValues values = new ContentValues();

		values.put("filePath", entity.filePath);
		values.put("fileDate", entity.date);

		return values;
	}

	@Override
	protected void readRecords(Cursor cursor, ArrayList output) {
        int idColumn = cursor.getColumnIndexOrThrow("_id");
        int filePathColumn = cursor.getColumnIndexOrThrow("filePath");
        int fileDateColumn = cursor.getColumnIndexOrThrow("fileDate");

        while (cursor.moveToNext()) {
        	FavoriteRecord entity = new FavoriteRecord();
        	entity.id = cursor.getInt(idColumn);
        	entity.filePath = cursor.getString(filePathColumn);
        	// A value that does not parse as a long throws NumberFormatException, which
        	// queryRecords catches, returning the rows read so far.
        	entity.date = Long.parseLong(cursor.getString(fileDateColumn));

            output.add(entity);
        }
	}

	/**
	 * Queries synchronously on the calling thread; a null path matches rows whose filePath is
	 * NULL.
	 */
	public boolean isFavorite(String filePath) {
		List entities = this.queryRecords(this.buildStringCondition("filePath", filePath));
		if (entities != null && !entities.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Counts non-null _id values, which equals the row count because _id is the integer primary
	 * key.
	 */
	public int countFavorites() {
		return this.countRows("_id");
	}

	/**
	 * 获取已收藏的文件路径列表
	 */
	public Cursor queryFilePaths(String filePathQuery) {
		// The caller must close the returned cursor. It is null if db is null or the query throws.
		// filePathQuery is the path to look up.
		Cursor cursor = null;
		try {
			String[] projection = new String[] { "filePath" };
			cursor = db.query(TABLE_NAME, projection, "filePath=?", new String[] { filePathQuery }, null);
		} catch (Exception e) {
		}
		return cursor;
	}

	@Override
	public List getAll() {
		return this.queryRecords(null);
	}

	/**
	 * Paths are deleted one by one inside a single transaction; a failing single delete is only
	 * logged by deleteWhere.
	 */
	public void deleteByPaths(Collection filePaths) {
		if (filePaths != null && !filePaths.isEmpty() && db != null) {
			try {
				db.beginTransaction();
				for(Object path : (Collection<String>) filePaths) {
					this.deleteWhere(buildStringCondition("filePath", (String)path));
				}
				db.endTransaction();
			} catch (Exception e) {
				LogUtils.d("FavoriteDBHelper", "删除多条数据失败" + e.getMessage());
				db.endTransactionOnly();
			}
		}
	}
	
	public void addFavorites(List infos, FavoriteCallback callback) {
	    List filePaths = new ArrayList();
	    for(FSFileInfo info : (List<FSFileInfo>) infos) {
	    	// The existence checks run on the caller's thread before either task is queued.
	    	if (isFavorite(info.b)) {
	    		filePaths.add(info.b);
			}
	    }
	    FavoriteDeleteTask deleteTask = new FavoriteDeleteTask(this, filePaths);
	    FavoriteInsertTask insertTask = new FavoriteInsertTask(this, infos, callback);
	    // The delete task is queued only when some path already exists, and then always ahead of
	    // the insert task.
	    if (!filePaths.isEmpty()) {
	    	executor.submit(deleteTask);
		}
	    executor.submit(insertTask);
	}
}
