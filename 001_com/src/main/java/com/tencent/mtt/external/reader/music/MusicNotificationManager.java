/*
 * Links the in-app player with MusicNotificationService. It starts and binds the service, and once
 * connected it sends commands as Messages wrapped in a Bundle under "CALL_MSG" through the remote
 * sendCommand. Track text and cover go as 10015, or as 10016 with a locally built Notification on
 * light or legacy notification ROMs. The manager is also the callback registered with the service;
 * it reposts play/pause, close and next to its own Handler, where MusicMessageHandler acts on the
 * presenter. One shared instance exists, and getInstance swaps in the newest presenter and
 * context.
 */
package com.tencent.mtt.external.reader.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.tencent.common.resources.TESResources;
import com.tencent.mtt.base.utils.DeviceUtils;

public class MusicNotificationManager extends PlayerCallbackBase {

	private static MusicNotificationManager instance = null;

	Context context = null;
	/**
	 * Set only between onServiceConnected and an unbind or disconnect. setPlaying and
	 * showNotification test it to decide between sending a command and binding.
	 */
	IMusicService remote = null;
	ServiceConnection serviceConnection = new ServiceConnectionHandler(this);
	MusicPlayerPresenter musicView = null;
	private boolean foreground = false;
	/**
	 * Told when the user closes playback from the notification, after the player is paused and the
	 * service unbound.
	 */
	MusicStopListener listener = null;

	/**
	 * The service's commands are reposted here, so presenter calls run on the thread whose Looper
	 * was current when this manager was created.
	 */
	private Handler handler = new MusicMessageHandler(this);

	private MusicNotificationManager(Context ctx, MusicPlayerPresenter player) {
		context = ctx;
		musicView = player;
	}

	/**
	 * The first call creates the instance. Later calls only replace the presenter and switch
	 * context; a changed context unbinds, so the next showNotification binds again with the new
	 * one.
	 */
	public static MusicNotificationManager getInstance(Context context,
			MusicPlayerPresenter view) {
		if (instance == null) {
			instance = new MusicNotificationManager(context, view);
		} else {
			instance.musicView = view;
			instance.updateContext(context);
		}

		return instance;
	}

	/**
	 * A binding belongs to the context that made it, so the old binding is released before the
	 * stored context is replaced.
	 */
	private void updateContext(Context newContext) {
		if (context != null && context != newContext) {
			if (serviceConnection != null) {
				unbind();
			}

			context = newContext;
		}
	}

	public static MusicNotificationManager getExisting() {
		return instance;
	}

	/**
	 * Called right after the connection is made. Unlike showNotification it does not test remote,
	 * so it depends on remote having just been set.
	 */
	final void pushMusicInfo() {
		String srcAuthor = musicView.getAuthorName();
		String srcTitle = musicView.getSongTitle();
		String srcAlbum = musicView.getAlbumName();

		Bundle pack = new Bundle();
		pack.putString("MusicTitle", srcTitle);
		pack.putString("MusicAuthor", srcAuthor);
		pack.putString("AlbumName", srcAlbum);
		pack.putByteArray("AlbumCover", musicView.getAlbumCover());

		// These ROMs get a complete Notification built here (10016). Other ROMs get only the
		// Bundle (10015), and the service updates its own notification from it.
		if (DeviceUtils.isLightNotificationRom || DeviceUtils.isLegacyNotificationRom) {
			Notification notification = buildNotification();
			pack.putParcelable("notification_object", notification);

			// 发送bundle消息
			Message msg = Message.obtain();
			msg.what = 10016;
			msg.obj = pack;
			sendMessage(msg);

		} else {
			Message msg = Message.obtain();
			msg.what = 10015;
			msg.obj = pack;
			sendMessage(msg);
		}
	}

	/**
	 * Posts the command instead of calling the presenter directly, so the presenter is used only
	 * on the handler's thread.
	 */
	@Override
	public void sendPlayMessage() {
		Message msg = Message.obtain();
		msg.what = 10012;
		handler.sendMessage(msg);
	}

	/**
	 * The Message itself is parcelled into the Bundle. Callers must make sure remote is set; a
	 * RemoteException is dropped and the command is lost.
	 */
	void sendMessage(Message msg) {
		Bundle data = new Bundle();
		data.putParcelable("CALL_MSG", msg);

		try {
			remote.sendCommand(data);
		} catch (RemoteException e) {
		}
	}

	public void setListener(MusicStopListener listener) {
		this.listener = listener;
	}

	/**
	 * 10012 (playing) and 10013 map to showPauseIcon and showPlayIcon in NotificationMessageHandler. Nothing
	 * is sent while disconnected.
	 */
	public void setPlaying(Boolean playing) {
		Message msg = Message.obtain();
		if (playing) {
			msg.what = 10012;
		} else
			msg.what = 10013;

		if (remote != null)
			sendMessage(msg);
	}

	public void setForeground(boolean foreground) {
		this.foreground = foreground;
	}

	@Override
	public void sendPauseMessage() {
		Message msg = Message.obtain();
		msg.what = 10014;
		handler.sendMessage(msg);
	}

	@Override
	public void sendNextMessage() {
		Message msg = Message.obtain();
		msg.what = 10017;
		handler.sendMessage(msg);
	}

	/**
	 * When bound, this sends fresh track info the same way pushMusicInfo does. When unbound, it
	 * starts the service with the bundle in the "MusicInfo" extra and also binds to it; the
	 * started service keeps running after unbind until it stops itself.
	 */
	public void showNotification() {
		String srcAuthor = musicView.getAuthorName();
		String srcTitle = musicView.getSongTitle();
		String srcAlbum = musicView.getAlbumName();

		Bundle pack = new Bundle();
		pack.putString("MusicTitle", srcTitle);
		pack.putString("MusicAuthor", srcAuthor);
		pack.putString("AlbumName", srcAlbum);
		pack.putByteArray("AlbumCover", musicView.getAlbumCover());

		if (remote != null) {
			if (DeviceUtils.isLightNotificationRom || DeviceUtils.isLegacyNotificationRom) {
				Notification notification = buildNotification();
				pack.putParcelable("notification_object", notification);

				// 发送bundle消息
				Message msg = Message.obtain();
				msg.what = 10016;
				msg.obj = pack;
				sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 10015;
				msg.obj = pack;
				sendMessage(msg);
			}
		} else {
			// 初始化Notification
			Intent i = new Intent(context, MusicNotificationService.class);
			i.putExtra("MusicInfo", pack);
			context.startService(i);
			context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@SuppressWarnings("deprecation")
	Notification buildNotification() {

		RemoteViews rv = null;
		Notification notification = null;

		// 点击后启动activity
		Intent notificationIntent = new Intent(context,
				FunctionActivity.getMainActivityClass());
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT means each build reuses one PendingIntent and
		// refreshes its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (rv == null && notification == null) {
			// Regular ROMs get the custom layout with play/pause, close and next buttons, whose
			// broadcasts NotificationActionReceiver handles, placed inside the system's standard
			// content view. Light and legacy ROMs get a plain Notification whose content view is
			// swapped for the light layout.
			if (!DeviceUtils.isLightNotificationRom && !DeviceUtils.isLegacyNotificationRom) {
				rv = new RemoteViews(context.getPackageName(),
						TESResources
								.loadIdentifierResource(
										"qb_music_player_notification_view",
										"layout"));

				notification = new Notification.Builder(context)
						.setSmallIcon(
								TESResources
										.loadIdentifierResource(
												"music_playing_notification_icon",
												"drawable")).setWhen(0)
						.setOngoing(true).setContentIntent(contentIntent)
						.getNotification();

				// 设置播放/暂停按钮
				Intent pauseIntent = new Intent(
						"OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
				// All three broadcasts use request code 0, but their different actions keep the
				// PendingIntents apart.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, 0, pauseIntent, 0);
				rv.setOnClickPendingIntent(
						TESResources.loadIdentifierResource(
								"qb_music_player_notification_playandpause",
								"id"), pendingIntent);

				// 设置关闭按钮
				Intent closeIntent = new Intent("OPENMASTER_STATUS_BAR_ACTION_CANCEL");
				PendingIntent closePendingIntent = PendingIntent.getBroadcast(
						context, 0, closeIntent, 0);
				rv.setOnClickPendingIntent(
						TESResources.loadIdentifierResource(
								"qb_music_player_notification_cancel", "id"),
						closePendingIntent);

				// 设置下一首按钮
				Intent nextIntent = new Intent("OPENMASTER_STATUS_BAR_ACTION_NEXT");
				PendingIntent nextPengdingIntent = PendingIntent.getBroadcast(
						context, 0, nextIntent, 0);
				rv.setOnClickPendingIntent(
						TESResources.loadIdentifierResource(
								"qb_music_player_notification_next", "id"),
						nextPengdingIntent);

				rv.setImageViewResource(
						TESResources.loadIdentifierResource(
								"qb_music_player_notification_cancel",
								"id"),
						TESResources.loadIdentifierResource(
								"music_notify_close_normal",
								"drawable"));

				// The button starts with the pause icon; later 10012 and 10013 messages switch it.
				rv.setImageViewResource(
						TESResources.loadIdentifierResource(
								"qb_music_player_notification_playandpause",
								"id"),
						TESResources.loadIdentifierResource(
								"music_notify_pause_normal",
								"drawable"));

				rv.setImageViewResource(
						TESResources.loadIdentifierResource(
								"qb_music_player_notification_next",
								"id"),
						TESResources.loadIdentifierResource(
								"music_notify_next_normal",
								"drawable"));

				// SDK levels above 20 (Android 5.0 and later) get one title color, older Vivo
				// devices another, and all others keep the layout's color.
				if (DeviceUtils.getSdkVersion() > 20)
					rv.setTextColor(
							TESResources.loadIdentifierResource(
									"qb_music_player_notification_musictitle",
									"id"),
							TESResources
									.getColor("notification_title_color_android_5"));
				else if (DeviceUtils.isVivo) {
					rv.setTextColor(
							TESResources.loadIdentifierResource(
									"qb_music_player_notification_musictitle",
									"id"),
							TESResources
									.getColor("notification_title_vivo_s7"));
				}

				// Looks up the framework's own content id, so the custom view replaces only that
				// container's children inside the standard frame.
				int systemContentId = Resources.getSystem().getIdentifier(
						"status_bar_latest_event_content", "id", "android");
				notification.contentView.removeAllViews(systemContentId);
				notification.contentView.addView(systemContentId, rv);
			} else {
				rv = new RemoteViews(
						context.getPackageName(),
						TESResources
								.loadIdentifierResource(
										"qb_music_player_notification_view_light",
										"layout"));

				notification = new Notification(
						TESResources
								.loadIdentifierResource(
										"common_notification_ticker_icon",
										"drawable"), "",
						0L);
				// setLatestEventInfo fills in a default content view and sets the tap intent; the
				// next line replaces that view with the light layout and keeps the intent.
				notification.setLatestEventInfo(context, "", "", contentIntent);
				notification.contentView = rv;
			}
		}

		return notification;
	}

	/**
	 * Returns true only when unbindService succeeds while a connection is live. remote is cleared
	 * even when unbindService throws, as it does when nothing is bound.
	 */
	public boolean unbind() {
		boolean result = false;
		if (context != null) {
			try {
				context.unbindService(serviceConnection);
				result = remote != null;
			} catch (Exception ex) {
			}
			remote = null;
		}
		return result;
	}
}
