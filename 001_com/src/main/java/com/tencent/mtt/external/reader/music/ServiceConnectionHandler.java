/*
 * On connect, stores the remote interface, registers the manager as its callback, pushes track
 * info, hands over a built notification (10011) and syncs the play/pause icon. On disconnect,
 * clears remote. Any failure during setup is swallowed.
 */
package com.tencent.mtt.external.reader.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

class ServiceConnectionHandler implements ServiceConnection {
	final MusicNotificationManager owner;

	ServiceConnectionHandler(MusicNotificationManager owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try {
			owner.remote = RemoteServiceStub.asInterface(service);
			owner.remote.registerCallback(owner);
			owner.pushMusicInfo();

			Message msg = Message.obtain();
			// hand the built notification to the service
			msg.what = 10011;
			msg.obj = owner.buildNotification();

			owner.sendMessage(msg);

			// The pause icon shows only when the state is started (0).
			owner.setPlaying(MusicPlayerManager.getInstance().getPlayState() == 0);

		} catch (Exception e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// With remote cleared, the next showNotification binds again.
		owner.remote = null;
	}
}
