/*
 * Holds one process-wide flag. It is volatile, so a reader on any thread sees the latest value
 * set.
 */
package com.zalrovia.openmaster.common.storage;

/** Whether the file index is scanning the storage; the index sets it while a scan runs. */
public class StorageScanner {

	private static volatile boolean scanning;

	public static boolean isScanning() {
		return scanning;
	}

	public static void setScanning(boolean isScanning) {
		scanning = isScanning;
	}
}
