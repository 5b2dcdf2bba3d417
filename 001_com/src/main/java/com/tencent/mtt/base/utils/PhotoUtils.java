/*
 * Reads EXIF orientation to turn decoded photos upright, and paints single-colour copies of icons.
 * rotateUpright calls getExifRotation on the same path, so a path with no readable EXIF leaves the
 * bitmap as it was.
 */
package com.tencent.mtt.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.ExifInterface;

/** Bitmap helpers: EXIF rotation of photos and tinted icons. */
public class PhotoUtils {
	/** The clockwise rotation (0, 90, 180, 270) the photo's EXIF orientation asks for. */
	public static int getExifRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored orientations (flips and transposes) fall to default and get no rotation.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** The bitmap decoded from path, turned upright per its EXIF orientation. */
	public static Bitmap rotateUpright(String path, Bitmap bitmap) {
		int degrees = getExifRotation(path);
		// Returns the input unchanged for a null bitmap or 0 degrees, so callers must use the
		// return value in every case.
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		// The caller's bitmap is recycled whenever a new one was made, so only the returned bitmap
		// may be used after this call.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/** A copy of the icon with its opaque parts painted in color. */
	public static Bitmap tint(Paint paint, Bitmap icon, int color) {
		// ARGB_8888 keeps the icon's alpha, which SRC_IN uses: every pixel takes color at the
		// icon's own opacity.
		Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(icon, 0, 0, paint);
		// The shared paint's filter is reset to none afterwards, not restored to whatever it had
		// before.
		paint.setColorFilter(null);
		return out;
	}
}
