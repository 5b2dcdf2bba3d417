/*
 * Receives an ad message from the login protocol, flattens it into AdMessage rows and keeps them
 * in the database through AdMessageDbHelper. Each setAdMessage call replaces the whole table, and
 * getAdCount reports the highest stored ad version rather than a row count.
 */
package com.zalrovia.openmaster.ad;

import android.content.Context;

import com.zalrovia.openmaster.base.service.AdCallback;
import com.zalrovia.openmaster.config.OneTimeFlags;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.util.ArrayList;

/**
 * Class is to handle ad messages.
 *
 */
public class AdMessageManager implements AdCallback {
  /**
   * The object to store advertisements in the database.
   */
  private AdMessageDbHelper dbHelper;

  /**
   * The ad message to be saved.
   */
  private ProtoLogin.AdMessage adMessage;

  private OneTimeFlags config;

  public AdMessageManager(Context context,
      OneTimeFlags specialFileManager) {
    adMessage = null;
    dbHelper = null;

    dbHelper = new AdMessageDbHelper(context);
    config = specialFileManager;

  }

  /**
   * A null message leaves the table untouched. Otherwise the table is wiped and one row is
   * inserted per MessageItem, each row repeating the message-level version and interval. For
   * example, version 3, interval 60 and two items give two rows, both with version 3 and interval
   * 60. A message with no items leaves the table empty.
   */
  private void saveMessages() {
    if (adMessage != null) {
      dbHelper.clearAll();
      ArrayList<AdMessage> recordList = new ArrayList<AdMessage>();

      java.util.List<ProtoLogin.MessageItem> list = adMessage.getArrayMessagesList();
      for (ProtoLogin.MessageItem item : list) {
        AdMessage record = new AdMessage();

        record.version = adMessage.getAdVersion();
        record.interval = adMessage.getInterval();
        record.title = item.getTitle();
        record.content = item.getContent();
        record.htextPos = item.getHTextPos();
        record.htextLen = item.getHTextLen();
        record.action = item.getClickAction();
        // The alignment enums are stored as their protobuf numbers.
        record.gravityHor = item.getHorizAlign().getNumber();
        record.gravityVer = item.getVertiAlign().getNumber();

        recordList.add(record);
      }

      dbHelper.insertAll(recordList);
    }
  }

  @Override
  public int getAdCount() {
    int adVersion;

    // After the example above this returns 3, whatever the number of items.
    adVersion = dbHelper.getMaxAdVersion();

    return adVersion;
  }

  @Override
  public void setAdMessage(ProtoLogin.AdMessage message) {
    adMessage = message;

    saveMessages();
  }

}
