/*
 * Receives the playback position and total length, both in milliseconds.
 */
package com.tencent.mtt.external.reader.music;

public interface ProgressListener {
	void reportProgress(int currentPositionInMilliseconds,
						int totalMillis);
}
