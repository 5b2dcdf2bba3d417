package com.tencent.mtt.video.browser.export.data;

/**
 * Stand-in for the video SDK's drama record (not available): the drama's name.
 */
public class H5VideoDramaInfo {
	public String mDramaName;
}
