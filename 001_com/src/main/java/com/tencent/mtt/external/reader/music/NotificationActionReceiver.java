/*
 * Turns the notification's button broadcasts into actions on MusicNotificationService. While a
 * bound binder exists, play/pause, close and next go through it to the app side. Otherwise the
 * receiver drives MusicPlayerManager directly and updates the notification icon itself.
 * MUSIC_START asks the service to refresh, and PREV steps the presenter back.
 */
package com.tencent.mtt.external.reader.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotificationActionReceiver extends BroadcastReceiver {

	final MusicNotificationService service;

	NotificationActionReceiver(MusicNotificationService owner) {
		this.service = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE".equals(intent.getAction())) {
			if (service.mBound && service.mBinder != null) {
				service.mBinder.sendPlayMessage();
			} else if (service.mPlayer != null) {
				// The icon is chosen before togglePlay flips the state: a player that is playing
				// now gets 10013 (play icon) because it is about to pause.
				service.sendToHandler(service.mHandler
						.obtainMessage(service.mPlayer.isPlaying() ? 10013
								: 10012));
				service.mPlayer.togglePlay(context);
			}
		} else if ("OPENMASTER_STATUS_BAR_ACTION_CANCEL".equals(intent.getAction())) {
			// Close unregisters this receiver first, so no later button press reaches a service
			// that is stopping.
			service.unregisterReceiver(service.mReceiver);
			service.mReceiver = null;

			if (service.mBound && service.mBinder != null) {
				service.mBinder.sendPauseMessage();

				if (service.mPlayer != null) {
					service.mPlayer.reset();
					service.mPlayer.release();
					service.mPlayer.detachMusicView();
				}

				service.stopSelf();
			} else {
				if (service.mPlayer != null) {
					service.mPlayer.reset();
					// The unbound path stops the player explicitly and unbinds any manager still
					// holding a connection before the service stops.
					service.mPlayer.stop();
					service.mPlayer.release();
					service.mPlayer.detachMusicView();
				}

				if (MusicNotificationManager.getExisting() != null) {
					MusicNotificationManager.getExisting().unbind();
				}

				service.stopSelf();
			}
		} else if ("OPENMASTER_STATUS_BAR_ACTION_NEXT".equals(intent.getAction())) {
			if (service.mBound && service.mBinder != null) {
				service.mBinder.sendNextMessage();
			} else if (service.mPlayer != null) {
				service.mPlayer.seekToEndAndPlay(context);
			}
		} else if ("OPENMASTER_STATUS_BAR_ACTION_MUSIC_START".equals(intent.getAction())) {
			service.mHandler.obtainMessage(10018)
					.sendToTarget();
		} else if ("OPENMASTER_STATUS_BAR_ACTION_PREV".equals(intent.getAction())) {
			if (service.mPlayer != null) {
				service.mPlayer.resetView();
			}
		}
	}
}
