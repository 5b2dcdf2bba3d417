package com.tencent.smtt.image.gif;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

class FrameHandler extends Handler {
	
	final GifDrawable drawable;
	FrameHandler(GifDrawable drawable) {
		super();
		this.drawable = drawable;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// What 1 delivers a single frame; any other what renders, delivers, then reposts message 0
		// after getDurtion() ms, repeating until stop() removes it.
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

			drawable.handler.sendEmptyMessageDelayed(0, next);
		}
	}
}
