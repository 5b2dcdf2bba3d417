package com.tencent.common.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The app's resources by name ("music_player_title", "textsize_14" ...), looked up through the app context. */
public class TESResources {
	private static final TESResources INSTANCE = new TESResources();
	private Context context;

	public static TESResources getInstance() {
		return INSTANCE;
	}

	public void updateContext(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (MttResources.appContext == null) {
			MttResources.appContext = context;
		}
	}

	private static Context context() {
		return INSTANCE.context != null ? INSTANCE.context : MttResources.appContext;
	}

	/** The id of the named resource of the given type ("drawable", "id", "string" ...), 0 when there is none. */
	public static int loadIdentifierResource(String name, String type) {
		Context ctx = context();
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static String getString(String name) {
		return MttResources.getString(loadIdentifierResource(name, "string"));
	}

	public static String getFormatString(String name, Object... args) {
		return context().getString(loadIdentifierResource(name, "string"), args);
	}

	public static CharSequence getText(String name) {
		return MttResources.getText(loadIdentifierResource(name, "string"));
	}

	public static int getColor(String name) {
		return MttResources.getColor(loadIdentifierResource(name, "color"));
	}

	public static int getDimensionPixelSize(String name) {
		return MttResources.getDimensionPixelSize(loadIdentifierResource(name, "dimen"));
	}

	public static int getDimensionPixelOffset(String name) {
		return MttResources.getDimensionPixelOffset(loadIdentifierResource(name, "dimen"));
	}

	public static Drawable getDrawable(String name) {
		return MttResources.getDrawable(loadIdentifierResource(name, "drawable"));
	}

	public static Bitmap getBitmap(String name) {
		return MttResources.getBitmap(loadIdentifierResource(name, "drawable"));
	}

	public static View inflate(String name, ViewGroup root) {
		return LayoutInflater.from(context()).inflate(loadIdentifierResource(name, "layout"), root);
	}
}
