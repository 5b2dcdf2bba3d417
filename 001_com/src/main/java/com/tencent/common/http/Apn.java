package com.tencent.common.http;

import android.content.Context;

/**
 * Network access point information; holds the application context it reads from.
 */
public class Apn {
	private static Context sContext;

	public static void setApplicationContext(Context context) {
		sContext = context.getApplicationContext();
	}
}
