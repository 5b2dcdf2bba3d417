package com.tencent.common.utils.bitmap;

/** What a decode should give: the wanted size, whether to cut to exactly that size, and the crop mode. */
public class QImageParams {
	public int width;
	public int height;
	public boolean exactSize;
	public int cropMode;

	public QImageParams(int width, int height, boolean exactSize, int cropMode) {
		this.width = width;
		this.height = height;
		this.exactSize = exactSize;
		this.cropMode = cropMode;
	}
}
