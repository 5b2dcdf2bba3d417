/*
 * Abstract Binder that is also an IMusicService. asInterface casts a binder back and returns null
 * for any binder not implementing it.
 */
package com.tencent.mtt.external.reader.music;

import android.os.Binder;
import android.os.IBinder;

/**
 * The service's binder. The service runs in the app's process, so the client gets the binder
 * object itself.
 */
public abstract class RemoteServiceStub extends Binder implements IMusicService {

	public static IMusicService asInterface(IBinder binder) {
		return binder instanceof IMusicService ? (IMusicService) binder : null;
	}
}
