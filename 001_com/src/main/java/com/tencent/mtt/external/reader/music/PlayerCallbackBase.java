/*
 * Abstract client callback with one method per notification action. MusicBinder invokes these only
 * after registerCallback.
 */
package com.tencent.mtt.external.reader.music;

/**
 * The client side that MusicNotificationService hands the notification's actions to.
 */
public abstract class PlayerCallbackBase {
	public abstract void sendPlayMessage();

	public abstract void sendPauseMessage();

	public abstract void sendNextMessage();
}
