package com.tencent.common.utils.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/** Scale the whole image (no cut). */
	public static final int CROP_MODE_NORMAL = 0;
	/** Scale to cover the size and cut the middle. */
	public static final int CROP_MODE_CENTER = 1;

	private static byte[] head(File file, int n) {
		byte[] buf = new byte[n];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			int read = 0;
			while (read < n) {
				int r = in.read(buf, read, n - read);
				if (r < 0) {
					return null;
				}
				read += r;
			}
			return buf;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** True when the file starts with a JPEG or PNG signature. */
	public static boolean isJpgOrPng(String path) {
		if (path == null) {
			return false;
		}
		byte[] h = head(new File(path), 4);
		if (h == null) {
			return false;
		}
		boolean jpg = (h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8;
		boolean png = (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G';
		return jpg || png;
	}

	public static boolean isWebP(File file) {
		byte[] h = head(file, 12);
		return h != null && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
				&& h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P';
	}

	/** True when the file has an ISO media "ftyp" box first (MP4 and its kin). */
	public static boolean isMP4(String path) {
		if (path == null) {
			return false;
		}
		byte[] h = head(new File(path), 8);
		return h != null && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p';
	}

	public static Drawable getBmpDrawable(Resources res, Bitmap bitmap) {
		return new BitmapDrawable(res, bitmap);
	}

	/** The bitmap scaled to width x height; mode CROP_MODE_CENTER keeps the ratio and cuts the middle. */
	public static Bitmap createScaleBitmap(Bitmap src, int width, int height, int mode, boolean recycleSource) {
		if (src == null || width <= 0 || height <= 0) {
			return src;
		}
		Bitmap out;
		if (mode == CROP_MODE_CENTER) {
			float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
			int w = Math.max(1, Math.round(width / scale));
			int h = Math.max(1, Math.round(height / scale));
			Bitmap cut = Bitmap.createBitmap(src, Math.max(0, (src.getWidth() - w) / 2), Math.max(0, (src.getHeight() - h) / 2),
					Math.min(w, src.getWidth()), Math.min(h, src.getHeight()));
			out = Bitmap.createScaledBitmap(cut, width, height, true);
		} else {
			out = Bitmap.createScaledBitmap(src, width, height, true);
		}
		if (recycleSource && out != src) {
			src.recycle();
		}
		return out;
	}

	/** Decodes the file sampled down to about the wanted size; with exactSize it is then scaled to that size. */
	public static Bitmap decodeBitmap(File file, QImageParams params) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		if (params.width > 0 && params.height > 0) {
			while (opts.outWidth / (sample * 2) >= params.width && opts.outHeight / (sample * 2) >= params.height) {
				sample *= 2;
			}
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (bitmap != null && params.exactSize) {
			bitmap = createScaleBitmap(bitmap, params.width, params.height, params.cropMode, true);
		}
		return bitmap;
	}
}
