/*
 * Callback an IMusicPlayer reports to once it is set with setEvent. It carries playback events,
 * preparation results and the decoder plugin's download progress.
 */
package com.tencent.mtt.video.browser.export.player;

/**
 * What a music player reports to its listener. onPrepareFinished codes: 0 ready, 3 CPU not
 * supported, anything else a decoder plugin error.
 */
public interface IMusicEvent {
	void onMusicPrepare();

	void onMusicCompletion();

	void onMusicError(int what, int extra);

	void onMusicBufferingUpdate(int percent);

	void onMusicSeekCompletion(int position);

	void onPrepareFinished(int code, int total);

	void onDownloadWillStart();

	void onDownloadStart(int totalSize);

	void onDownloadProgress(int percent);

	void onNeedDownloadWonderPlayer(String title, String pluginName, boolean update);
}
