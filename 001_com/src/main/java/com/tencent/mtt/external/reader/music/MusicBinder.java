/*
 * Passes commands from a bound client to MusicNotificationService's handler, and passes
 * notification actions back to whichever PlayerCallbackBase registered last.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Bundle;
import android.os.Message;

/**
 * MusicNotificationService's binder: commands go to the service's handler, and the notification's
 * actions go to the registered client.
 */
class MusicBinder extends RemoteServiceStub {
	final MusicNotificationService service;
	/**
	 * Only one callback is held. Registering replaces the previous one, and while it is null the
	 * send methods do nothing.
	 */
	private PlayerCallbackBase callback = null;

	MusicBinder(MusicNotificationService service) {
		this.service = service;
	}

	@Override
	public void sendCommand(Bundle data) {
		// A bundle without a "CALL_MSG" Parcelable is ignored.
		Message msg = data.getParcelable("CALL_MSG");
		if (msg != null) {
			service.sendToHandler(msg);
		}
	}

	@Override
	public void registerCallback(PlayerCallbackBase callback) {
		this.callback = callback;
	}

	void sendPlayMessage() {
		if (callback != null)
			callback.sendPlayMessage();
	}

	void sendPauseMessage() {
		if (callback != null)
			callback.sendPauseMessage();
	}

	void sendNextMessage() {
		if (callback != null)
			callback.sendNextMessage();
	}
}
