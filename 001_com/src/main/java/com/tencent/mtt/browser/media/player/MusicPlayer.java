/*
 * Wraps one MediaPlayer and forwards its prepare, completion and error callbacks to the
 * IMusicEvent given by setEvent. Callers set a path, call preLoad, wait for onMusicPrepare, then
 * start. The prepared flag gates every call that MediaPlayer allows only once prepared. stop,
 * release and errors clear it, so playing again takes another preLoad.
 */
package com.tencent.mtt.browser.media.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.video.browser.export.player.IMusicEvent;
import com.tencent.mtt.video.browser.export.player.IMusicPlayer;

import java.io.File;

/**
 * IMusicPlayer on the framework's MediaPlayer. A format that needs the decoder plugin plays only
 * with the plugin installed (DecoderPlugin); without it preLoad asks for it, and a failed plugin
 * download is reported through onPrepareFinished.
 */
class MusicPlayer implements IMusicPlayer, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private final MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Main-looper handler, used only to deliver the end-of-track callback from seekTo after the
	 * call returns.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String path = null;
	private IMusicEvent event = null;
	// true from onPrepared until stop/release/error: start, seek, position and duration need it
	private boolean prepared = false;

	MusicPlayer() {
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	@Override
	public void setMusicPath(String path) {
		this.path = path;
	}

	@Override
	public void setEvent(IMusicEvent event) {
		this.event = event;
	}

	@Override
	public void preLoad(boolean plugin) {
		// Reset first so a player that was playing, stopped or failed can take a new data source.
		mediaPlayer.reset();
		prepared = false;
		// The plugin check comes before setDataSource, so without the plugin nothing is loaded and
		// only the download request goes out.
		if (plugin && !DecoderPlugin.isInstalled()) {
			if (event != null)
				event.onNeedDownloadWonderPlayer(new File(path).getName(), DecoderPlugin.NAME, false);
			return;
		}
		try {
			mediaPlayer.setDataSource(path);
			// Preparation ends in onPrepared, which sets the flag; until then start and seekTo do
			// nothing.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			if (event != null)
				event.onMusicError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void start() {
		if (prepared)
			mediaPlayer.start();
	}

	@Override
	public void pause() {
		if (prepared && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void stop() {
		if (prepared) {
			// A stopped MediaPlayer must be prepared again before it can start, hence the cleared
			// flag.
			mediaPlayer.stop();
			prepared = false;
		}
	}

	/** Keeps the MediaPlayer: the next preLoad sets it up again. */
	@Override
	public void release() {
		mediaPlayer.reset();
		prepared = false;
	}

	/** A seek to the end finishes the track: the completion is reported as playback would. */
	@Override
	public void seekTo(int msec) {
		if (!prepared)
			return;
		// Example: with duration 180000, seekTo(185000) posts onCompletion instead of seeking, and
		// the MediaPlayer itself is not moved.
		if (msec >= mediaPlayer.getDuration()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onCompletion(mediaPlayer);
				}
			});
		} else {
			mediaPlayer.seekTo(msec);
		}
	}

	@Override
	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	@Override
	public int getCurrentPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public void loadOrDownlad(int mode) {
		if (!DecoderPlugin.download(mode) && event != null)
			event.onPrepareFinished(1, 0);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (event != null)
			event.onMusicPrepare();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (event != null)
			event.onMusicCompletion();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		if (event != null)
			event.onMusicError(what, extra);
		// Returning true tells MediaPlayer the error is handled, so it does not also call
		// onCompletion.
		return true;
	}
}
