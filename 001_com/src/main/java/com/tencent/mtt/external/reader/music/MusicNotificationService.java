/*
 * Keeps a foreground notification showing the current track's title, artist, album and cover, and
 * swaps its play/pause icon. Track data goes into shared fields from two sources. One is a Bundle,
 * through onBind, updateNotificationFromBundle or applyNotificationObject. The other is
 * MusicMetaCache, looked up through MusicPlayerManager in refreshFromPlayer. Each update writes
 * those fields into the notification's remote views and calls startForeground again with the same
 * id, so the posted notification is replaced rather than duplicated. Every update path does
 * nothing while mNotification is null. Button broadcasts are wired once by buildNotification and
 * unhooked in onDestroy, which also removes the notification.
 */
package com.tencent.mtt.external.reader.music;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tencent.common.resources.TESResources;

/**
 * 后台服务，负责显示通知栏播放控制面板
 */
public class MusicNotificationService extends Service {
  /**
   * 接收通知栏按钮操作的广播
   */
  NotificationActionReceiver mReceiver = null;

  /**
   * Created in onCreate and again on each onBind; mBound is set in onBind and onRebind and cleared
   * in onUnbind.
   */
  MusicBinder mBinder = null;
  /**
   * Track fields read by every update method; readBundleInfo and refreshFromPlayer overwrite all
   * four together.
   */
  private String mTitle = "";
  private String mAuthor = "";
  private String mAlbumName = "";
  private Bitmap mAlbumCover = null;

  Notification mNotification = null;
  MusicPlayerManager mPlayer = null;
  boolean mBound = false;

  /**
   * sendToHandler queues messages here; what they do is decided by NotificationMessageHandler,
   * which is given this service.
   */
  Handler mHandler = new NotificationMessageHandler(this);

  /**
   * Registers the button receiver only when both DeviceUtils switches allow actions and none is
   * registered yet, so repeated rebuilds never register it twice. It then fills the ticker, cover,
   * title and author and publishes the notification.
   */
  private void buildNotification(Resources res) {
    String notifyTitle = TESResources.getString("qb_music_notification_ticker_title");
    String title = mTitle;
    String singer = mAuthor;
    // Author and album are joined with a space, e.g. "Alice" and "Live" give "Alice Live"; a null
    // album leaves the author alone.
    if (mAlbumName != null) {
      singer += " " + mAlbumName;
    }
    // The ticker is the localized prefix followed by the title in double quotes.
    String ticker = notifyTitle + " \"" + mTitle + "\"";
    if (mNotification != null) {

      if (!com.tencent.mtt.base.utils.DeviceUtils.disableNotificationActions
              && !com.tencent.mtt.base.utils.DeviceUtils.disableNotificationButtons && mReceiver == null) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
        filter.addAction("OPENMASTER_STATUS_BAR_ACTION_CANCEL");
        filter.addAction("OPENMASTER_STATUS_BAR_ACTION_NEXT");
        filter.addAction("OPENMASTER_STATUS_BAR_ACTION_PREV");
        filter.addAction("OPENMASTER_STATUS_BAR_ACTION_MUSIC_START");

        mReceiver = new NotificationActionReceiver(this);
        registerReceiver(mReceiver, filter);
      }


      mNotification.tickerText = ticker;
      // 设置相应的文字内容信息
      mNotification.contentView.setImageViewBitmap(TESResources.loadIdentifierResource(
              "qb_music_player_notification_albumcover", "id"), mAlbumCover);
      mNotification.contentView.setTextViewText(
              TESResources.loadIdentifierResource("qb_music_player_notification_musictitle", "id"),
              title);
      mNotification.contentView.setTextViewText(
              TESResources.loadIdentifierResource("qb_music_player_notification_author", "id"),
              singer);

      // 启动为前台进程，并显示通知栏
      startForeground(98712, mNotification);
    }

  }

  /**
   * A null bundle keeps the previous values. Keys missing from a non-null bundle become null, and
   * a missing cover falls back to the default image through decodeAlbumCover.
   */
  private void readBundleInfo(Bundle bundle) {
    if (bundle != null) {
      mTitle = bundle.getString("MusicTitle");
      mAuthor = bundle.getString("MusicAuthor");
      mAlbumName = bundle.getString("AlbumName");
      byte[] cover = bundle.getByteArray("AlbumCover");
      mAlbumCover = decodeAlbumCover(cover);
    }
  }

  /**
   * 从当前的 MusicPlayerManager 中提取必要的数据，用于更新通知栏
   */
  final void refreshFromPlayer() {
    // Requires onCreate to have set mPlayer. When the play state is 3 the cache is keyed by the
    // player's current URL, otherwise by its current path.
    MusicMetaCache musicCache = MusicMetaCache.getInstance();
    MusicInfo musicInfo;
    if (mPlayer.getPlayState() == 3) {
      String tPath = mPlayer.getCurrentUrl();
      musicInfo = musicCache.getMusicInfo(tPath);
    } else {
      String tPath = mPlayer.getCurrentPath();
      musicInfo = musicCache.getMusicInfo(tPath);
    }
    mAlbumName = musicInfo.album;
    mTitle = musicInfo.title;
    mAuthor = musicInfo.artist;
    mAlbumCover = musicInfo.albumCover;


    if (mNotification != null) {
      String singer = mAuthor;
      if (mAlbumName != null) {
        singer += " " + mAlbumName;
      }

      // 设置相应的文字内容信息
      mNotification.contentView.setImageViewBitmap(TESResources.loadIdentifierResource(
              "qb_music_player_notification_albumcover", "id"), mAlbumCover);
      mNotification.contentView.setTextViewText(
              TESResources.loadIdentifierResource("qb_music_player_notification_musictitle", "id"),
              mTitle);
      mNotification.contentView.setTextViewText(
              TESResources.loadIdentifierResource("qb_music_player_notification_author", "id"),
              singer);

      if (!com.tencent.mtt.base.utils.DeviceUtils.disableNotificationActions
              && !com.tencent.mtt.base.utils.DeviceUtils.disableNotificationButtons) {
        // The button is reset to the pause drawable here, the same one showPauseIcon sets.
        mNotification.contentView.setImageViewResource(
                TESResources.loadIdentifierResource(
                        "qb_music_player_notification_playandpause", "id"),
                TESResources.loadIdentifierResource("music_notify_pause_normal", "drawable"));

      }
      // 通知栏信息更新后需要重新设置
      startForeground(98712, mNotification);
    }
  }

  /**
   * Null, empty or undecodable bytes fall back to the bitmap of the music_default_album drawable.
   * Undecodable means decodeByteArray returns null or throws an Exception or Error, which is
   * swallowed. The result is null only if that drawable is also missing.
   */
  public Bitmap decodeAlbumCover(byte[] albumArt) {
    Bitmap albumCover = null;
    if (albumArt != null && albumArt.length > 0) {
      try {
        albumCover = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.length);
      } catch (Exception e) {
        // 解码失败时使用默认封面
      } catch (Error e) {
        // 解码失败时使用默认封面
      }
    }

    if (null == albumCover) {
      BitmapDrawable albumDrawable =
              (BitmapDrawable) TESResources.getDrawable("music_default_album");

      if (albumDrawable != null) {
        albumCover = albumDrawable.getBitmap();
      }
    }
    return albumCover;

  }

  /**
   * Both icon methods skip the update, including the startForeground call, when DeviceUtils
   * disables notification actions or buttons.
   */
  void showPauseIcon() {
    if (mNotification != null) {
      if (!com.tencent.mtt.base.utils.DeviceUtils.disableNotificationActions
              && !com.tencent.mtt.base.utils.DeviceUtils.disableNotificationButtons) {
        mNotification.contentView.setImageViewResource(
                TESResources
                        .loadIdentifierResource("qb_music_player_notification_playandpause", "id"),
                TESResources.loadIdentifierResource("music_notify_pause_normal", "drawable"));
        // 通知栏信息更新后需要重新设置
        startForeground(98712, mNotification);
      }

    }
  }

  /**
   * Reads the track fields from data, applies them to the Notification stored under
   * notification_object and posts that one with the shared id. mNotification is only checked for
   * null and is not modified.
   */
  void applyNotificationObject(Bundle data) {
    if (mNotification != null) {
      readBundleInfo(data);
      String singer = mAuthor;
      if (mAlbumName != null) {
        singer += " " + mAlbumName;
      }

      Notification notification = data.getParcelable("notification_object");
      if (notification != null) {

        // 设置相应的文字内容信息
        notification.contentView.setImageViewBitmap(TESResources.loadIdentifierResource(
                "qb_music_player_notification_albumcover", "id"), mAlbumCover);
        notification.contentView.setTextViewText(TESResources.loadIdentifierResource(
                "qb_music_player_notification_musictitle", "id"), mTitle);
        notification.contentView.setTextViewText(TESResources.loadIdentifierResource(
                "qb_music_player_notification_author", "id"), singer);

        // 通知栏信息更新后需要重新设置
        startForeground(98712, notification);
      }

    }
  }

  public void sendToHandler(Message msg) {
    mHandler.sendMessage(msg);
  }

  void showPlayIcon() {
    if (mNotification != null) {

      if (!com.tencent.mtt.base.utils.DeviceUtils.disableNotificationActions
              && !com.tencent.mtt.base.utils.DeviceUtils.disableNotificationButtons) {
        mNotification.contentView.setImageViewResource(
                TESResources
                        .loadIdentifierResource("qb_music_player_notification_playandpause", "id"),
                TESResources.loadIdentifierResource("music_notify_play_normal", "drawable"));
        // 通知栏信息更新后需要重新设置
        startForeground(98712, mNotification);
      }

    }
  }

  /**
   * Same as refreshFromPlayer, but the data comes from the bundle; the button also goes to the
   * pause drawable when buttons are enabled.
   */
  void updateNotificationFromBundle(Bundle bundle) {
    if (mNotification != null) {
      readBundleInfo(bundle);
      String singer = mAuthor;
      if (mAlbumName != null) {
        singer += " " + mAlbumName;
      }

      // 设置相应的文字内容信息
      mNotification.contentView.setImageViewBitmap(TESResources.loadIdentifierResource(
              "qb_music_player_notification_albumcover", "id"), mAlbumCover);
      mNotification.contentView.setTextViewText(TESResources.loadIdentifierResource(
              "qb_music_player_notification_musictitle", "id"), mTitle);
      mNotification.contentView.setTextViewText(TESResources.loadIdentifierResource(
              "qb_music_player_notification_author", "id"), singer);

      if (!com.tencent.mtt.base.utils.DeviceUtils.disableNotificationActions
              && !com.tencent.mtt.base.utils.DeviceUtils.disableNotificationButtons) {
        mNotification.contentView.setImageViewResource(
                TESResources
                        .loadIdentifierResource("qb_music_player_notification_playandpause", "id"),
                TESResources.loadIdentifierResource("music_notify_pause_normal", "drawable"));
      }

      // 通知栏信息更新后需要重新设置
      startForeground(98712, mNotification);
    }
  }

  void rebuildNotification() {
    buildNotification(getResources());
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The binding intent carries track data under MusicInfo; a missing extra leaves the fields as
    // they were.
    Bundle bundle = intent.getBundleExtra("MusicInfo");
    readBundleInfo(bundle);

    // Replaces the binder made in onCreate, so each bind hands out a fresh MusicBinder.
    mBinder = new MusicBinder(this);

    mBound = true;
    return mBinder;
  }


  @Override
  public void onCreate() {
    super.onCreate();
    mBinder = new MusicBinder(this);
    mPlayer = MusicPlayerManager.getInstance();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering only when set avoids the exception unregisterReceiver throws for a receiver
    // that was never registered, e.g. when DeviceUtils disabled the buttons.
    if (mReceiver != null) {
      unregisterReceiver(mReceiver);
      mReceiver = null;
    }

    // 删除通知栏内容，因为这是一个后台服务，所以退出时也需要在通知栏中去除
    stopForeground(true);
  }

  @Override
  public void onLowMemory() {
    // Only the notification is removed; the receiver stays registered until onDestroy.
    super.onLowMemory();
    // 去除通知栏，释放部分内存
    stopForeground(true);
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
    mBound = true;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // Returning true asks the system to call onRebind, rather than onBind, when a client binds
    // again.
    mBound = false;
    return true;
  }
}
