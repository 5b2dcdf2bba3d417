package com.tencent.mtt.base.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Image decoding for the viewer: where an image is read from, whether it decodes, and the decoded bitmap. */
public class ImageDecoder {
	/** The path an image file is decoded from (the file itself). Width and height 0 mean full size. */
	public static String getDecodePath(File file, int width, int height) {
		return file == null ? null : file.getAbsolutePath();
	}

	/** True when the image at path can be decoded. */
	public static boolean canDecode(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return false;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts.outWidth > 0 && opts.outHeight > 0;
	}

	/** The image decoded at about width x height (0: full size); null when it does not decode. */
	public static Bitmap decode(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
