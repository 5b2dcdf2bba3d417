/*
 * Receives each frame that FrameHandler renders into the drawable's one shared bitmap.
 */
package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;

public interface FrameCallback {

	public abstract void onFrame(Bitmap bmp);

}
