/*
 * Two no-argument callbacks that implementers must both handle, since the interface provides no
 * defaults.
 */
package com.tencent.mtt.external.reader.music;

/**
 * MusicPlayerManager's status listener: onStart when a download begins, onCallback when the
 * player is prepared again.
 */
public interface PlayerStatusListener {
	void onStart();

	void onCallback();
}
