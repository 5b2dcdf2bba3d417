/*
 * Shows an animated GIF as an Android Drawable, decoding through libgif into one ARGB_8888 bitmap
 * whose width, height and alpha flag come back in a three-slot results array at open time.
 * gifInfoPtr is the decoder handle shared with FrameHandler and FrameUpdater; while it is 0,
 * draw() paints nothing. Playback runs one of two ways, picked by isDrawSelf: draw() renders
 * frames itself while FrameUpdater reschedules invalidation, or FrameHandler renders on the main
 * thread and hands the bitmap to the registered FrameCallback. free() or finalization releases the
 * handle, and the stream variant also closes its FileInputStream when finalized.
 */
package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends Drawable {

	final static String TAG = "GifDrawable";

	/**
	 * Values of mDrawMethod: ON_DEMAND forces a render and paints on each draw() call; ALWAYS
	 * renders without forcing and invalidates after every draw.
	 */
	final static int REDRAW_ALWAYS = 1;
	final static int REDRAW_ON_DEMAND = 16;

	/**
	 * Distinct tags for mReadType, set by the constructor; only READ_FROM_STREAM changes behaviour
	 * in the cursor, read and finalize switches.
	 */
	final static int READ_FROM_FILENAME = 15;
	final static int READ_FROM_STREAM = 240;
	final static int READ_FROM_ARRAY = 3840;
	
	int mDrawMethod = REDRAW_ON_DEMAND;
	boolean isDrawSelf = false;
	
	Bitmap mBitmap = null;
	int mReadType;

	int gifInfoPtr = 0;
	Paint mPaint = new Paint();
	long mStartTime;
	boolean mIsRunning = false;
	boolean mHasAlpha;
	Rect mDestRect = new Rect(0, 0, 0, 0);
	FrameCallback callback;
	int mReadOffset = 0;
	FileInputStream mFIS = null;
	String mFileName;

	final int MODE_ONE_SHOT = 1;
	final int MODE_FULL_SHOT = 0;

	Handler handler = new FrameHandler(this);
	final Runnable mUpdater = new FrameUpdater(this);

	/**
	 * Set once by the static block: false on SDK level 7 or lower, where isGif then rejects every
	 * header.
	 */
	static boolean loadSoSuccess;

	static {
		if (com.tencent.mtt.base.utils.DeviceUtils.getSdkVersion() <= 7) {
			loadSoSuccess = false;
		} else {
			loadSoSuccess = true;
		}
	}

	private void freeNative() {
		libgif.getInstance().free(gifInfoPtr);
		// Zeroing the handle after release makes draw() skip painting from then on.
		gifInfoPtr = 0;
	}

	/**
	 * Reports the stream's position, or 0 for file and array sources or when the position query
	 * throws.
	 */
	private int getCursorJNI() {
		int result = 0;
		switch (mReadType) {
		case READ_FROM_STREAM:
			assert (mFIS.getChannel().isOpen());
			try {
				result = (int) mFIS.getChannel().position();
			} catch (IOException e) {
			}
			break;
		default:
			break;

		}
		return result;
	}

	/**
	 * Matches only the GIF signature in the first three bytes: a header of G, I, F, 8, 9, a gives
	 * true, and a two-byte array gives false.
	 */
	public static boolean isGif(byte[] dataHeadder) {
		if (!loadSoSuccess)
			return false;

		if (dataHeadder.length >= 3) {
			byte b0 = dataHeadder[0];
			byte b1 = dataHeadder[1];
			byte b2 = dataHeadder[2];
			if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
				return true;
			}
		}

		return false;
	}

	/**
	 * Fills buf from the stream's current position and returns the byte count; gives -1 if the
	 * stream is missing, closed or the read throws, and 0 for file and array sources.
	 */
	private int readJNI(int realStep, byte[] buf) {
		assert (buf.length == realStep);
		int result = -1;
		switch (mReadType) {
		case READ_FROM_STREAM:
			if (mFIS != null && mFIS.getChannel().isOpen()) {
				try {
					int offset = (int) mFIS.getChannel().position();
					mFIS.getChannel().position(offset);
					result = mFIS.read(buf, 0, realStep);
				} catch (Exception e) {
				}
			}
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * True only for a non-negative offset on an open stream whose seek succeeded.
	 */
	private boolean setCursorJNI(int offset) {
		boolean result = false;
		if (offset >= 0) {
			switch (mReadType) {
			case READ_FROM_STREAM:
				if (mFIS != null && mFIS.getChannel().isOpen()) {
					try {
						mFIS.getChannel().position(offset);
						result = true;
					} catch (IOException e) {
					}
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	public GifDrawable(byte[] buffer) {
		mReadType = READ_FROM_ARRAY;

		int[] results = new int[3];
		SystemClock.elapsedRealtime();

		// An empty buffer is never opened, leaving gifInfoPtr 0 and no bitmap.
		if (buffer.length != 0) {
			gifInfoPtr = libgif.getInstance().openArray(buffer, results);

			if (gifInfoPtr != 0) {
				// If the bitmap can't be allocated, the handle stays open but size queries return
				// -1 and draw() paints nothing.
				mHasAlpha = results[2] == 1;
				try {
					mBitmap = Bitmap.createBitmap(results[0], results[1],
							Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError e) {
				}
			}
		}

	}

	public GifDrawable(String pathfile) {
		mReadType = READ_FROM_FILENAME;
		int[] results = new int[3];

		SystemClock.elapsedRealtime();

		gifInfoPtr = libgif.getInstance().openFile(pathfile, results);

		if (gifInfoPtr != 0) {
			mFileName = pathfile;
			mHasAlpha = results[2] == 1;
			try {
				mBitmap = Bitmap.createBitmap(results[0], results[1],
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
			}
		}

	}

	public GifDrawable(FileInputStream pFis) {
		assert (pFis != null && pFis.getChannel().isOpen());
		mFIS = pFis;
		mReadType = READ_FROM_STREAM;
		int[] results = new int[3];

		// The stream itself is not passed to openStream; without the loaded library this returns
		// 0, so the drawable stays empty.
		gifInfoPtr = libgif.getInstance().openStream(results);
		if (gifInfoPtr != 0) {
			mHasAlpha = results[2] == 1;
			try {
				mBitmap = Bitmap.createBitmap(results[0], results[1],
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
			}
		}

	}

	@Override
	public void draw(Canvas canvas) {
		if (isDrawSelf && gifInfoPtr != 0 && mBitmap != null) {
			if (mDrawMethod == REDRAW_ON_DEMAND) {
				libgif.getInstance().renderFrame(mBitmap, gifInfoPtr, true);
				// A rect with zero width and height means no target was set, so the frame is drawn
				// at its own size at the origin.
				if (mDestRect.width() == 0 && mDestRect.height() == 0) {
					canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
							new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mPaint);
				} else {
					canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
							mDestRect, mPaint);
				}				
			} else if (mDrawMethod == REDRAW_ALWAYS) {
				SystemClock.elapsedRealtime();

				// Paints only when renderFrame reports a frame, but invalidates regardless so
				// draw() keeps being called.
				if (libgif.getInstance().renderFrame(mBitmap, gifInfoPtr, false)) {
					if (mDestRect.width() == 0 && mDestRect.height() == 0) {
						canvas.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
					} else {
						canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
								mDestRect, mPaint);
					}
				}
				invalidateSelf();
			}
		
		}
	}

	// 释放内存
	@Override
	protected void finalize() throws Throwable {

		// Only the stream source holds a FileInputStream to close; the handle is freed for every
		// source.
		switch (mReadType) {
		case READ_FROM_STREAM:
			if (mFIS != null) {
				mFIS.close();
			}
			break;
		default:
			break;
		}

		freeNative();
		super.finalize();
	}

	public void free() {
		freeNative();
	}

	public String getComment() {
		return libgif.getInstance().getComment(gifInfoPtr);
	}

	public long getDurtion() {
		return libgif.getInstance().getDuration(gifInfoPtr);
	}

	@Override
	public int getIntrinsicHeight() {
		if (mBitmap != null)
			return mBitmap.getHeight();
		return -1;
	}

	@Override
	public int getIntrinsicWidth() {
		if (mBitmap != null)
			return mBitmap.getWidth();
		return -1;
	}

	public int getLoopCount() {
		return libgif.getInstance().getLoopCount(gifInfoPtr);
	}

	@Override
	public int getOpacity() {
		return mHasAlpha ? PixelFormat.TRANSPARENT : PixelFormat.OPAQUE;
	}

	public boolean isRunning() {
		return mIsRunning;
	}

	// 获取Bitmap帧
	public void registCallback(FrameCallback cb) {
		this.callback = cb;
		// Message 1 makes FrameHandler render and deliver one frame on the main thread at once,
		// whether or not playback is running.
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	public void setAlpha(int arg0) {
		mPaint.setAlpha(arg0);
	}

	@Override
	public void setColorFilter(ColorFilter arg0) {
		mPaint.setColorFilter(arg0);
	}

	public void setDestRect(Rect rt) {
		// Keeps the caller's Rect object itself, so later changes to it move the drawing.
		mDestRect = rt;
	}

	public void start() {

		// The running flag stops a second updater or message loop from being queued.
		if (!isRunning()) {
			mIsRunning = true;
			mStartTime = AnimationUtils.currentAnimationTimeMillis();
			if (isDrawSelf) {
				long next = getDurtion();
				scheduleSelf(mUpdater, next + SystemClock.uptimeMillis());
				invalidateSelf();
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	}

	public void stop() {
		if (isRunning()) {
			// Cancels the path chosen by the current isDrawSelf, so that flag must not change
			// between start() and stop().
			if (isDrawSelf) {
				unscheduleSelf(mUpdater);
			} else {
				handler.removeMessages(0);
			}
			mIsRunning = false;
		}
	}

	public void unregistCallback() {
		callback = null;
	}

}
