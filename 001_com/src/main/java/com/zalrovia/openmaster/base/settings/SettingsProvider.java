/*
 * Serves a settings table to other components as a content provider. Each query, insert, update
 * and delete builds a UriRequest from the URI and the caller's selection, then runs on the
 * database that dbHelper opens. dbHelper is created in onCreate, so every data call depends on
 * onCreate having run first. An SQLiteException is logged and turned into a neutral result, null
 * or 0, instead of reaching the caller. importPreferences copies a shared-preferences file into
 * the "pub" table of a database its caller passes in.
 */
package com.zalrovia.openmaster.base.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.tencent.common.utils.LogUtils;

import java.util.Map;

public class SettingsProvider extends ContentProvider {
    
    /**
     * Base for the URIs that insert returns, which append the stored name.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://fm_settings/pub");
    
    /**
     * Set only in onCreate; all four data methods read it.
     */
    private SettingsDatabaseHelper dbHelper;

    public SettingsProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriRequest request = new UriRequest(uri, selection, selectionArgs);
        int deletes = 0;
        // A failed delete also returns 0, so callers cannot tell an error from a selection that
        // matched nothing.
        try {
            deletes = dbHelper.getWritableDatabase().delete(request.table, request.selection,
                    request.selectionArgs);
        } catch (SQLiteException e) {
            LogUtils.e("SettingsProvider", e);
        }
        return deletes;
    }
    
    /**
     * Each preference entry becomes one row, with the entry's key in "name" and its value in
     * "value". The insert result is not checked.
     */
    void importPreferences(SQLiteDatabase db) {
        SharedPreferences sp = getContext().getSharedPreferences("multi_proc_public_settings", Context.MODE_PRIVATE);
        Map<String, ?> values = sp.getAll();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            ContentValues cv = new ContentValues();
            String key = entry.getKey();
            key = normalizeKey(key);
            cv.put("name", key);
            Object value = entry.getValue();
            // Only Boolean, String, Integer and Long values are copied. Any other type, such as
            // Float, is logged and skipped by the continue, so no row is written for it.
            if (value instanceof Boolean) {
                cv.put("value", (Boolean) value);
            } else if (value instanceof String) {
                cv.put("value", (String) value);
            } else if (value instanceof Integer) {
                cv.put("value", (Integer) value);
            } else if (value instanceof Long) {
                cv.put("value", (Long) value);
            } else {
                LogUtils.d("SettingsProvider", "Unsupport value:" + value + "; ignore");
                continue;
            }
            db.insert("pub", null, cv);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        UriRequest request = new UriRequest(uri, null, null);
        Uri uri2 = null;
        try {
            long rowId = dbHelper.getWritableDatabase().insert(request.table, null, values);
            if (rowId > 0) {
                uri2 = Uri.withAppendedPath(CONTENT_URI, values.getAsString("name"));
            }
        } catch (SQLiteException e) {
            LogUtils.e("SettingsProvider", e);
        }
        return uri2;
    }

    @Override
    public boolean onCreate() {
        // The helper gets the provider itself as well as the context.
        dbHelper = new SettingsDatabaseHelper(this, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        UriRequest request = new UriRequest(uri, selection, selectionArgs);
        Cursor result = null;
        try {
            // A query that fails returns a null cursor, so callers must check for null.
            result = dbHelper.getReadableDatabase().query(request.table, projection,
                    request.selection, request.selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            LogUtils.e("SettingsProvider", e);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        UriRequest request = new UriRequest(uri, selection, selectionArgs);
        int affectRows = 0;
        try {
            // A failed update reports 0 affected rows.
            affectRows = dbHelper.getWritableDatabase().update(request.table, values,
                    request.selection, request.selectionArgs);
        } catch (SQLiteException e) {
            LogUtils.e("SettingsProvider", e);
        }
        return affectRows;
    }

    // Preference keys are stored unchanged as setting names.
    private String normalizeKey(String key) {
        return key;
    }
}
