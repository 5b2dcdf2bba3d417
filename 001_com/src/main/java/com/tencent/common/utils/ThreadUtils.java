package com.tencent.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ThreadUtils {
	/** The name of the process this code runs in (the package name for the main process). */
	public static String getCurrentProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null && am.getRunningAppProcesses() != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return context.getApplicationInfo().processName;
	}
}
