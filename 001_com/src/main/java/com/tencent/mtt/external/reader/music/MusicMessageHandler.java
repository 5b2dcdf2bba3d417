/*
 * Runs the service's callback commands on the manager's Handler. Play/pause toggles the presenter
 * and sends the new state back to the service. Close pauses, unbinds and tells the stop listener.
 * Next advances the track.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Handler;
import android.os.Message;

class MusicMessageHandler extends Handler {
	final MusicNotificationManager owner;

	MusicMessageHandler(MusicNotificationManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// play/pause
		case 10012:
			owner.musicView.onPlayPause();
			owner.setPlaying(owner.musicView.isPlaying());
			break;
		// close
		case 10014:
			owner.musicView.pausePlayer();
			owner.unbind();

			if (owner.listener != null)
				owner.listener.onStopped();
			break;
		// next
		case 10017: {
			owner.musicView.onNext();
			break;
		}
		}
	}
}
