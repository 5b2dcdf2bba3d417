/*
 * Applies one play state to a MusicPanel's views when the panel's Handler runs it. State 2 only
 * switches the icon to play. State 3 shows the download-begin text with the controls locked. Any
 * other state shows the track's metadata and picks the icon by state == 0.
 */
package com.tencent.mtt.external.reader.music;

import com.tencent.common.resources.TESResources;

class MusicPanelUpdater implements Runnable {

	final MusicPanel panel;
	final int state;

	MusicPanelUpdater(MusicPanel panel, final int state) {
		super();
		this.panel = panel;
		this.state = state;
	}

	@Override
	public void run() {
		switch (state) {
		case 2:
			// pause
			this.panel.setPlaying(false);
			return;
		// Locks the controls the same way onStart() does. state == 0 is false here, so the play icon is
		// shown.
		case 3:
			MusicInfo musicInfo = MusicMetaCache.getInstance().getMusicInfo(
					this.panel.playerController.getCurrentUrl());
			this.panel.subtitleView.setText(TESResources
					.getText("music_play_download_plugin_begin"));
			this.panel.playButton.setClickable(false);
			this.panel.textContainer.setClickable(false);
			this.panel.coverView.setClickable(false);
			this.panel.titleView.setText(musicInfo.title);
			this.panel.coverView.setImageBitmap(musicInfo.albumCover);
			this.panel.setPlaying(state == 0);
			return;
		default:
			// The default case looks up metadata by getCurrentPath, while case 3 uses
			// getCurrentUrl. The subtitle joins artist and album, so "A" and "B" become "A - B",
			// and it falls back to the artist alone when the album is null.
			musicInfo = MusicMetaCache
					.getInstance()
					.getMusicInfo(
							this.panel.playerController.getCurrentPath());
			this.panel.subtitleView.setText(musicInfo.album != null ? musicInfo.artist
					+ " - " + musicInfo.album : musicInfo.artist);
			this.panel.titleView.setText(musicInfo.title);
			this.panel.coverView.setImageBitmap(musicInfo.albumCover);
			// Only state 0 shows the pause icon; every other state reaching this case shows play.
			this.panel.setPlaying(state == 0);
			return;

		}
	}

}
