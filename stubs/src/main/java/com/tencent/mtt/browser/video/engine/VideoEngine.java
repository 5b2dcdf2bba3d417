package com.tencent.mtt.browser.video.engine;

import android.content.Context;

import com.tencent.mtt.video.browser.export.data.H5VideoDramaInfo;
import com.tencent.mtt.video.browser.export.data.IVideoDataManager;

/**
 * Stand-in for the video SDK's engine (not available). Its data manager knows no dramas, so every
 * lookup answers null and episode groups are named from their file titles.
 */
public class VideoEngine {
	private static VideoEngine instance = null;

	private final IVideoDataManager dataManager = new IVideoDataManager() {
		@Override
		public H5VideoDramaInfo getDramaInfo(String title) {
			return null;
		}
	};

	public static synchronized VideoEngine getInstance(Context context) {
		if (instance == null) {
			instance = new VideoEngine();
		}
		return instance;
	}

	public IVideoDataManager getVideoDataManager() {
		return dataManager;
	}
}
