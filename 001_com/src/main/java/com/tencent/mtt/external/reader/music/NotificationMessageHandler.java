/*
 * Runs the manager's commands inside the service. 10011 stores a built Notification and rebuilds
 * it, 10012 and 10013 switch between the pause and play icons, 10015 and 10016 apply track info,
 * and 10018 refreshes from the player. Other codes are ignored.
 */
package com.tencent.mtt.external.reader.music;

import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class NotificationMessageHandler extends Handler {
	final MusicNotificationService service;

	NotificationMessageHandler(MusicNotificationService owner) {
		this.service = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10011:
			service.mNotification = (Notification) msg.obj;

			service.rebuildNotification();
			break;
		case 10012:
			service.showPauseIcon();
			break;
		case 10013:
			service.showPlayIcon();
			break;
		case 10015:
			service.updateNotificationFromBundle((Bundle) msg.obj);
			break;
		case 10016:
			service.applyNotificationObject((Bundle) msg.obj);
			break;
		case 10018:
			service.refreshFromPlayer();
			break;
		}
	}
}
