/*
 * Engine interface for music playback. Set a path and an IMusicEvent sink, preLoad, then start,
 * pause, seekTo or stop, and release when done. Results come back through the event sink.
 */
package com.tencent.mtt.video.browser.export.player;

/**
 * The app's music player engine. One instance is shared: release() leaves it reusable for the next
 * setMusicPath/preLoad, and seekTo(getDuration()) ends the track with a completion.
 */
public interface IMusicPlayer {
	void setMusicPath(String path);

	void setEvent(IMusicEvent event);

	/** Prepares the path set last; plugin marks a format that needs the decoder plugin. */
	void preLoad(boolean plugin);

	void start();

	void pause();

	void stop();

	void release();

	void seekTo(int msec);

	boolean isPlaying();

	int getCurrentPosition();

	int getDuration();

	/** 1 starts or resumes the decoder plugin download, 2 downloads it in full. */
	void loadOrDownlad(int mode);
}
