package com.tencent.common.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** The app's resources by id, read through the application context set at start. */
public class MttResources {
	static Context appContext;

	public static void setApplicationContext(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getApplicationContext() {
		return appContext;
	}

	public static String getString(int id) {
		return appContext.getString(id);
	}

	public static String getString(int id, Object... args) {
		return appContext.getString(id, args);
	}

	public static CharSequence getText(int id) {
		return appContext.getText(id);
	}

	public static String[] getStringArray(int id) {
		return appContext.getResources().getStringArray(id);
	}

	public static int getColor(int id) {
		return appContext.getResources().getColor(id);
	}

	public static int getDimensionPixelSize(int id) {
		return appContext.getResources().getDimensionPixelSize(id);
	}

	public static int getDimensionPixelOffset(int id) {
		return appContext.getResources().getDimensionPixelOffset(id);
	}

	public static Drawable getDrawable(int id) {
		return appContext.getResources().getDrawable(id);
	}

	public static Bitmap getBitmap(int id) {
		return BitmapFactory.decodeResource(appContext.getResources(), id);
	}

	/** Density-independent pixels to pixels of this screen. */
	public static int dip2px(int dip) {
		return Math.round(dip * appContext.getResources().getDisplayMetrics().density);
	}

	public static Animation getAnimation(int id) {
		return AnimationUtils.loadAnimation(appContext, id);
	}
}
