/*
 * Keeps self-drawn GIF playback going: each run reschedules itself on the drawable one frame
 * duration ahead and invalidates it, so draw() renders the next frame.
 */
package com.tencent.smtt.image.gif;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

class FrameUpdater implements Runnable {
	
	final GifDrawable drawable;
	
	FrameUpdater(GifDrawable drawable) {
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
		long next = drawable.getDurtion();
		drawable.mStartTime = AnimationUtils.currentAnimationTimeMillis();
		drawable.scheduleSelf(drawable.mUpdater, next + SystemClock.uptimeMillis());
		drawable.invalidateSelf();
	}
	
}
