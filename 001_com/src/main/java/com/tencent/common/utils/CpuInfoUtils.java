package com.tencent.common.utils;

import android.os.Build;

public class CpuInfoUtils {
	/** The music decoder plug-in runs on ARM and x86 processors. */
	public static boolean isSupportedCPU() {
		for (String abi : Build.SUPPORTED_ABIS) {
			if (abi.startsWith("arm") || abi.startsWith("x86")) {
				return true;
			}
		}
		return false;
	}
}
