/*
 * Makes a video row's thumbnail from one frame read by MediaMetadataRetriever and scales it to the
 * row's size. It runs only for files whose name, or else whose path, the type table marks as
 * video, and only while the shared media-page flag is false. In every other case it returns null,
 * and the row keeps its earlier or default icon.
 */
package com.tencent.mtt.base.utils.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

/** Video thumbnails: a frame of the video, taken only while a picture or video page is in front (DefaultIconStage.noMediaPageShown false). */
public class VideoThumbnailStage implements IconStage {
	private final Context context;

	public VideoThumbnailStage(Context context) {
		this.context = context;
	}

	@Override
	public Drawable loadIcon(FSFileInfo info, int width, int height) {
		if (DefaultIconStage.noMediaPageShown || info.d || info.b == null || !FileTypeUtils.isVideo(info.a != null ? info.a : info.b)) {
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
				// Scaled to exactly width by height, so the frame's aspect ratio is not kept.
				frame = Bitmap.createScaledBitmap(frame, width, height, true);
			}
			return new BitmapDrawable(context.getResources(), frame);
		} catch (Exception e) {
			// An unreadable or unsupported file yields null instead of an exception.
			return null;
		} finally {
			// The retriever is released on every path, and its own failures are ignored so they
			// cannot replace the result.
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}
}
