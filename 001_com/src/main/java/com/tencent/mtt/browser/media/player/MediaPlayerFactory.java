/*
 * Process-wide singleton whose context argument is ignored; every createMusicPlayer call builds a
 * new, independent MusicPlayer, also without using its context.
 */
package com.tencent.mtt.browser.media.player;

import android.content.Context;

import com.tencent.mtt.video.browser.export.player.IMusicPlayer;

/**
 * Makes the app's music player engine.
 */
public class MediaPlayerFactory {
	private static MediaPlayerFactory instance = null;

	public static synchronized MediaPlayerFactory getInstance(Context context) {
		if (instance == null) {
			instance = new MediaPlayerFactory();
		}
		return instance;
	}

	public IMusicPlayer createMusicPlayer(Context context) {
		return new MusicPlayer();
	}
}
