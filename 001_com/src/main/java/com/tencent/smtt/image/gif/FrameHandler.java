package com.tencent.smtt.image.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AnimationUtils;

class FrameHandler extends Handler {
	
	final GifDrawable drawable;
	FrameHandler(GifDrawable drawable) {
		// Frames are handed to views, so they are delivered on the main thread whichever thread
		// builds the drawable.
		super(Looper.getMainLooper());
		this.drawable = drawable;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// What 1 delivers a single frame; any other what renders, delivers, then reposts message 0
		// after getDurtion() ms, repeating until stop() removes it or a frame has no delay.
		if (msg.what == 1) {
			if (drawable.mBitmap != null)
				libgif.getInstance().renderFrame(drawable.mBitmap, drawable.gifInfoPtr, true);
			if (drawable.callback != null)
				drawable.callback.onFrame(drawable.mBitmap);
		} else { // 自动播放
			long next = drawable.getDurtion();
			drawable.mStartTime = AnimationUtils.currentAnimationTimeMillis();

			// 绘制下一帧
			if (drawable.mBitmap != null)
				libgif.getInstance().renderFrame(drawable.mBitmap, drawable.gifInfoPtr, true);

			if (drawable.callback != null)
				drawable.callback.onFrame(drawable.mBitmap);

			// A still GIF (or no decoder) gives no delay; reposting it at once would spin.
			if (next > 0)
				drawable.handler.sendEmptyMessageDelayed(0, next);
		}
	}
}
