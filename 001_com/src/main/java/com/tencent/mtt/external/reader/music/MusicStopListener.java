/*
 * Called after playback is closed from the notification and the service is unbound.
 */
package com.tencent.mtt.external.reader.music;

public interface MusicStopListener {
	void onStopped();
}
