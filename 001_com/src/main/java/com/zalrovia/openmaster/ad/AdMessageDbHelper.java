/*
 * Stores ad messages as rows of the ad_message table and reads them back. The constructor hands
 * the base helper the file name, table name, the number 6900 and the create statement.
 * toContentValues and readRecords convert between AdMessage fields and columns in the two
 * directions using the same column names. getMaxAdVersion asks the base helper for MAX over
 * ad_version.
 */
package com.zalrovia.openmaster.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalrovia.openmaster.database.AbstractDBHelper;
import com.tencent.common.utils.DBHelper;
import com.tencent.common.utils.LogUtils;

import java.util.ArrayList;

public class AdMessageDbHelper extends AbstractDBHelper {

  /**
   * Only ad_version is NOT NULL. The column named "context" holds AdMessage.content, and that
   * pairing must stay the same in toContentValues and readRecords.
   */
  protected static String createTableSql = "CREATE TABLE " + "ad_message" + " ( " +
          "ad_version" + " INTEGER NOT NULL, " +
          "ad_interval" + " INTEGER, " +
          "title" + " TEXT, " +
          "context" + " TEXT, " +
          "htextpos" + " INTEGER, " +
          "htextlen" + " INTEGER, " +
          "action" + " TEXT, " +
          "gravity_hor" + " INTEGER, " +
          "gravity_ver" + " INTEGER" + ");";

  public AdMessageDbHelper(Context context) {
    super(context, "admessage.db", "ad_message", 6900, createTableSql);
  }

  /**
   * Copies each field to its column one to one. A new column has to be added here, in
   * createTableSql and in readRecords together.
   */
  protected ContentValues toContentValues(AdMessage message) {
    ContentValues values = new ContentValues();
    values.put("ad_version", message.version);
    values.put("ad_interval", message.interval);
    values.put("title", message.title);
    values.put("context", message.content);
    values.put("htextpos", message.htextPos);
    values.put("htextlen", message.htextLen);
    values.put("action", message.action);
    values.put("gravity_hor", message.gravityHor);
    values.put("gravity_ver", message.gravityVer);
    return values;
  }

  @Override
  protected ContentValues toContentValues(Object object) {
    // The cast is unchecked, so any object that is not an AdMessage throws ClassCastException.
    return this.toContentValues((AdMessage) object);
  }

  @Override
  protected String getTableName() {
    return "ad_message";
  }

  @Override
  protected void onUpgrade(DBHelper dbHelper, int oldVersion, int newVersion) {
  }

  @Override
  protected void readRecords(Cursor c, ArrayList records) {
    int adVersionColumnIndex;
    int adIntervalColumnIndex;
    int titleColumnIndex;
    int contextColumnIndex;
    int htextposColumnIndex;
    int htextlenColumnIndex;
    int actionColumnIndex;
    int gravityHorColumnIndex;
    int gravityVerColumnIndex;

    // Indices are resolved once before the loop. getColumnIndexOrThrow throws
    // IllegalArgumentException if the cursor lacks any of the nine columns, so a query that
    // selects fewer columns fails here.
    adVersionColumnIndex = c.getColumnIndexOrThrow("ad_version");
    adIntervalColumnIndex = c.getColumnIndexOrThrow("ad_interval");
    titleColumnIndex = c.getColumnIndexOrThrow("title");
    contextColumnIndex = c.getColumnIndexOrThrow("context");
    htextposColumnIndex = c.getColumnIndexOrThrow("htextpos");
    htextlenColumnIndex = c.getColumnIndexOrThrow("htextlen");
    actionColumnIndex = c.getColumnIndexOrThrow("action");
    gravityHorColumnIndex = c.getColumnIndexOrThrow("gravity_hor");
    gravityVerColumnIndex = c.getColumnIndexOrThrow("gravity_ver");

    // moveToNext starts from the cursor's current position. A fresh cursor yields every row, a
    // cursor that was already moved skips the rows before its position, and an empty cursor adds
    // nothing.
    while (c.moveToNext()) {
      AdMessage message = new AdMessage();

      message.version = c.getInt(adVersionColumnIndex);
      message.interval = c.getInt(adIntervalColumnIndex);
      message.title = c.getString(titleColumnIndex);
      message.content = c.getString(contextColumnIndex);
      message.htextPos = c.getInt(htextposColumnIndex);
      message.htextLen = c.getInt(htextlenColumnIndex);
      message.action = c.getString(actionColumnIndex);
      message.gravityHor = c.getInt(gravityHorColumnIndex);
      message.gravityVer = c.getInt(gravityVerColumnIndex);
      records.add(message);

      LogUtils.d("AdMessageDBHelper", "查询一条数据：" + message.title);
    }
  }

  public int getMaxAdVersion() {
    // Returns the largest stored version; for example, rows with versions 2, 5 and 5 give 5.
    return this.queryAggregate("MAX", "ad_version");
  }
}
