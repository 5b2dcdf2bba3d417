/*
 * Client calls arrive as Bundles wrapping a Message, and registerCallback hands the service a
 * callback object.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * What a bound client may ask of MusicNotificationService.
 */
public interface IMusicService {
	/** data carries a Message under "CALL_MSG" for the service's handler. */
	void sendCommand(Bundle data) throws RemoteException;

	void registerCallback(PlayerCallbackBase callback) throws RemoteException;
}
