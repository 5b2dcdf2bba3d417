/*
 * Routes GIF decoding calls through one process-wide instance to the gif-jni native library when
 * it loaded, and otherwise to GifJni or fixed defaults. getInstance() tries the load and
 * initializes the native side once; each wrapper then checks the loaded flag on every call.
 */
package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;

/**
 * When the library is not loaded, no native method runs: open, render, duration and free go to
 * GifJni (its plain-Java stand-in) and the other wrappers return 0 or null.
 */
public class libgif {

	private static libgif instance = null;

	public static libgif getInstance() {
		if (instance == null) {
			loadSo();
			instance = new libgif();
			// Runs after loadSo(), so init() only calls native code once the library is in.
			instance.init();
		}
		return instance;
	}

	// ----导入lib目录下.so
	private static boolean loaded = false;

	public static void loadSo() {
		if (!loaded) {
			// On SDK level 7 or lower the load is skipped, so loaded stays false and every call
			// takes the fallback.
			if (com.tencent.mtt.base.utils.DeviceUtils.getSdkVersion() <= 7)
				return;

			// A link failure is swallowed and loaded stays false, so a later loadSo() call tries
			// again.
			try {
				System.loadLibrary("gif-jni");
				loaded = true;
			} catch (UnsatisfiedLinkError e) {
			} catch (Error e) {
			}

		}
	}

	/**
	 * GifDrawable reads results as width, height and an alpha flag, where 1 means alpha.
	 */
	private native int nativeOpenStream(int[] results);

	private native int nativeOpenFile(String pathname, int[] results);

	private native int nativeOpenArray(byte[] byteArray, int[] results);

	private native void nativeFree(int GifInfoPtr);

	private native boolean nativeRenderFrame(Bitmap bitmap, int GifInfoPtr, boolean reRender);

	private native String nativeGetComment(int GifInfoPtr);

	private native int nativeGetLoopCount(int GifInfoPtr);

	private static native void nativeInit();

	private native long nativeGetDurtion(int GifInfoPtr);

	/**
	 * Streams have no fallback: without the library this returns 0, an unopened handle.
	 */
	public int openStream(int[] results) {
		if (loaded)
			return nativeOpenStream(results);
		return 0;

	}

	public int openFile(String pathname, int[] results) {
		if (loaded)
			return nativeOpenFile(pathname, results);
		return GifJni.openFile(pathname, results);

	}

	public int openArray(byte[] byteArray, int[] results) {
		if (loaded)
			return nativeOpenArray(byteArray, results);
		return GifJni.openArray(byteArray, results);

	}

	public void free(int GifInfoPtr) {
		if (loaded)
			nativeFree(GifInfoPtr);
		else
			GifJni.free(GifInfoPtr);
	}

	public boolean renderFrame(Bitmap bitmap, int GifInfoPtr, boolean reRender) {
		if (loaded)
			return nativeRenderFrame(bitmap, GifInfoPtr, reRender);
		return GifJni.renderFrame(bitmap, GifInfoPtr, reRender);
	}

	public String getComment(int GifInfoPtr) {
		if (loaded)
			return nativeGetComment(GifInfoPtr);
		return null;

	}

	public int getLoopCount(int GifInfoPtr) {
		if (loaded)
			return nativeGetLoopCount(GifInfoPtr);
		return 0;

	}

	public void init() {
		if (loaded)
			nativeInit();
	}

	public long getDuration(int GifInfoPtr) {
		if (loaded)
			return nativeGetDurtion(GifInfoPtr);
		return GifJni.getDuration(GifInfoPtr);
	}

}
