package com.tencent.mtt.external.reader.music;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.common.download.TESBroadcastReceiver;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;

public class MusicPlayerView extends MusicPlayerPresenter {

	public MusicPlayerView(Context context, ArrayList playlist,
						   int index, boolean id3info) {
		// Playlist, index and context are set before the notification manager and switchTrack are
		// called, so both can use them.
		mPlaylist = playlist;
		mCurrentIndex = index;
		mContext = context;

		mPanel = MusicNotificationManager.getInstance(mContext, this);
		TESBroadcastReceiver.getInstance().addBroadcastObserver(this);

		switchTrack();

		mLooping = true;

		// Makes this the view that MusicPlayerManager later destroys and releases in
		// detachMusicView.
		MusicPlayerManager.getInstance().setMusicView(this);
	}

	/**
	 * Replaces the context and builds a new container before initView runs.
	 */
	public void attachContext(Context context) {
		mContext = context;
		mContainer = new FrameLayout(context);
		initView();
		// A page opened again on the track that plays (the panel's tap) shows it at once; a new
		// track shows when it is prepared.
		FSFileInfo item = mPlaylist.isEmpty() ? null : (FSFileInfo) mPlaylist.get(mCurrentIndex);
		if (item != null && MusicPlayerManager.getInstance().isCurrentPath(item.b))
			updateView(true);
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
