/*
 * Callback interface whose implementers receive one int state code per change.
 */
package com.tencent.mtt.external.reader.music;

/**
 * Told by MusicPlayerManager of each play state: 0 started, 1 paused, 2 idle, 3 url set.
 */
public interface PlaybackListener {
	void onPlayStateChanged(int state);
}
