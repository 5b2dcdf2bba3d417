/*
 * Answers questions about the device from Build, system services and the window: manufacturer and
 * SDK flags fixed at class load, Wi-Fi state, model, screen size through ScreenUtils, and the
 * Wi-Fi MAC and telephony device id. Service lookups that return null or throw give false or null
 * instead of an exception.
 */
package com.tencent.mtt.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.Locale;

/**
 * Device facts: SDK level, full-screen window, Wi-Fi, model, screen size, MAC and IMEI.
 */
public class DeviceUtils {
	/**
	 * Lowercased with the US locale so the contains tests below match whatever case the build
	 * reports, free of locale-specific casing. A null manufacturer becomes empty, which makes
	 * every manufacturer flag false.
	 */
	private static final String MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
	public static final boolean isVivo = MANUFACTURER.contains("vivo");
	/** ROMs whose notification background is light, so the player's notification uses dark text. */
	public static final boolean isLightNotificationRom = MANUFACTURER.contains("xiaomi") || MANUFACTURER.contains("meizu");
	/** ROMs before Lollipop draw the old notification layout. */
	public static final boolean isLegacyNotificationRom = Build.VERSION.SDK_INT < 21;
	/** Pending-intent actions in notifications fail on ROMs before Honeycomb. */
	public static final boolean disableNotificationActions = Build.VERSION.SDK_INT < 11;
	/** Buttons in custom notification views need Ice Cream Sandwich. */
	public static final boolean disableNotificationButtons = Build.VERSION.SDK_INT < 14;

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getScreenWidth(Context context) {
		return ScreenUtils.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return ScreenUtils.getScreenHeight(context);
	}

	/** Lets the content of a full-screen window run under the system bars. */
	public static void layoutUnderSystemBars(Activity activity) {
		// Below API 16 these flags don't exist, so the call does nothing and the window keeps its
		// normal layout.
		if (getSdkVersion() >= 16) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/** True when the device is on Wi-Fi. */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both read as not on Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A connected mobile network gives false; only TYPE_WIFI counts.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getModel() {
		// Never null, so callers may compare or concatenate it directly.
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public static String getMacAddress(Context context) {
		try {
			// Any failure, including a missing service or permission, returns null rather than
			// throwing.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			// No READ_PHONE_STATE, or a system that keeps the id to itself.
			return null;
		}
	}
}
