package com.tencent.mtt.video.browser.export.data;

/**
 * Stand-in for the video SDK's data manager (not available): only its drama lookup, which
 * FileGroupHelper uses to name a group of episode files.
 */
public interface IVideoDataManager {
	/** The drama whose title is given, or null when none is known. */
	H5VideoDramaInfo getDramaInfo(String title);
}
