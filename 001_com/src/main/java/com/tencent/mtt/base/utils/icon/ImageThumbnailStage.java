/*
 * Produces image thumbnails in two decodes. A bounds-only pass reads the picture's size, then a
 * decode at a power-of-two sample size keeps the bitmap near the row's size, and not below it
 * where the picture allows, before it is turned upright.
 */
package com.tencent.mtt.base.utils.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.base.utils.PhotoUtils;
import com.tencent.mtt.browser.file.FSFileInfo;

/**
 * Image thumbnails: the picture decoded at about the row's size and turned upright. An album row
 * is a folder whose path names its newest picture: it shows that picture.
 */
public class ImageThumbnailStage implements IconStage {
	@Override
	public Drawable loadIcon(FSFileInfo info, int width, int height) {
		// A row passes when either its name or its path is an image, so a row is not turned away
		// by its name alone.
		if (info.b == null || !FileTypeUtils.isImage(info.a) && !FileTypeUtils.isImage(info.b)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(info.b, opts);
		// An unreadable or non-image file reports no size.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// For example, a 4000x3000 picture for a 96x96 row: sample grows to 2, 4, 8, then 16, and
		// stops because 3000/32 = 93 is below 96, so the decode gives 250x187. A width or height
		// of zero or less keeps sample 1, the full picture.
		while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		// New options, so inJustDecodeBounds is off for the real decode.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(info.b, opts);
		return bitmap == null ? null : new BitmapDrawable(MttResources.getApplicationContext().getResources(), PhotoUtils.rotateUpright(info.b, bitmap));
	}
}
