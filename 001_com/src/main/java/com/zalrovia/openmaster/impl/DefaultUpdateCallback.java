/*
 * Keeps the last update message in memory only, so it is lost with the process. Each new message
 * is passed to every registered listener at once; a listener added later is not told about an
 * earlier message.
 */
package com.zalrovia.openmaster.impl;

import android.content.Context;

import com.zalrovia.openmaster.base.service.UpdateCallback;
import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.util.ArrayList;

/**
 * Holds the update message of the last login (a newer version is out) and tells its listeners.
 */
public class DefaultUpdateCallback implements UpdateCallback {
	private final ArrayList<UpdateListener> listeners = new ArrayList<UpdateListener>();
	private ProtoLogin.UpdateMessage updateMessage;

	public DefaultUpdateCallback(Context context) {
	}

	@Override
	public void setUpdateMessage(ProtoLogin.UpdateMessage message) {
		updateMessage = message;
		// Iterates over a copy, so a listener may add or remove listeners during its callback
		// without breaking the loop.
		for (UpdateListener listener : new ArrayList<UpdateListener>(listeners)) {
			listener.onUpdateAvailable(message);
		}
	}

	@Override
	public void addListener(UpdateListener listener) {
		// A listener added twice is kept once, so it is told once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(UpdateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * True once a login has brought an update message.
	 */
	@Override
	public boolean isUpdating() {
		return updateMessage != null;
	}

	@Override
	public ProtoLogin.UpdateMessage getUpdateMessage() {
		return updateMessage;
	}
}
