package com.tencent.mtt.external.reader.music;

/**
 * Callbacks raised by MusicPlayerLayout for user actions on the player UI.
 */
public interface MusicControlListener
{
	public void onSeek(int progress);
	public void onPlayPause();
	public void onPrevious();
	public void onNext();
	public void onReloadPlugin();
	public void onReloadMusic();
}
