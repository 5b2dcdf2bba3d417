/*
 * Detects GIFs by their first bytes rather than their extension, and starts or stops a
 * GifDrawable; every step handles null.
 */
package com.tencent.mtt.base.utils;

import com.tencent.smtt.image.gif.GifDrawable;

import java.io.FileInputStream;
import java.io.IOException;

/** GIF helpers for the image viewer. */
public class GifUtils {
	/** True when the file starts with a GIF signature ("GIF8"). */
	public static boolean isGif(String path) {
		if (path == null) {
			return false;
		}
		byte[] head = new byte[4];
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			// A missing or unreadable file, or one shorter than four bytes, gives false; both
			// GIF87a and GIF89a begin with these four bytes.
			return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
		} catch (IOException e) {
			return false;
		} finally {
			// The stream is closed in finally on every path, and a close failure is ignored
			// because the answer is already known.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Starts the animation. */
	public static void start(GifDrawable gif) {
		if (gif != null) {
			gif.start();
		}
	}

	/** Stops the animation. */
	public static void stop(GifDrawable gif) {
		if (gif != null) {
			gif.stop();
		}
	}
}
