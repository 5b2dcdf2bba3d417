package com.tencent.mtt.base.utils.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import com.tencent.mtt.base.utils.ai;
import com.tencent.mtt.browser.file.FSFileInfo;

/** Video thumbnails: a frame of the video, taken only while a picture or video page is in front (c.a false). */
public class f implements d {
	private final Context context;

	public f(Context context) {
		this.context = context;
	}

	@Override
	public Drawable a(FSFileInfo info, int width, int height) {
		if (c.a || info.d || info.b == null || !ai.g(info.a != null ? info.a : info.b)) {
			return null;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(info.b);
			Bitmap frame = retriever.getFrameAtTime();
			if (frame == null) {
				return null;
			}
			if (width > 0 && height > 0) {
				frame = Bitmap.createScaledBitmap(frame, width, height, true);
			}
			return new BitmapDrawable(context.getResources(), frame);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}
}
