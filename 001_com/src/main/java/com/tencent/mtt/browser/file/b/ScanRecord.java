/*
 * Mutable package-private pair of an int folder id and its path string.
 */
package com.tencent.mtt.browser.file.b;

/** A folder the index watches: its watch id and path. */
class ScanRecord {
	int folderId;
	String filePath;

	ScanRecord(int folderId, String filePath) {
		this.folderId = folderId;
		this.filePath = filePath;
	}
}
