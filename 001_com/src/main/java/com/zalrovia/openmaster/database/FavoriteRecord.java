/*
 * Favorite row holder that can be built from an FSFileInfo with the current time and turned back
 * into an FSFileInfo read from the file system.
 */
package com.zalrovia.openmaster.database;

import android.text.TextUtils;

import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.Date;

public class FavoriteRecord {

	public int id;

	public String filePath;

	public long date;
	
	public FavoriteRecord() {
		
	}
	
	public FavoriteRecord(FSFileInfo info) {
		this.filePath = info.b;
		this.date = new Date().getTime();
	}
	
	/**
	 * Returns null for an empty path; otherwise fills the info from the file on disk, without
	 * checking that it still exists.
	 */
	public FSFileInfo toFileInfo() {
		FSFileInfo fsFileInfo = null;
		if (TextUtils.isEmpty(this.filePath)) {
			return fsFileInfo;
		}
		File next = new File(filePath);
			fsFileInfo = new FSFileInfo();
			fsFileInfo.a = next.getName();
			fsFileInfo.b = filePath;
			fsFileInfo.fileSize = next.length();
			fsFileInfo.d = next.isDirectory();
			fsFileInfo.f = next.lastModified();
			if (next.isDirectory()) {
				File[] subFiles = next.listFiles();
				// childCount is set only for directories: -1 when unreadable, 0 when the listing
				// returns null.
				if (next.canRead()) {
					fsFileInfo.childCount = subFiles == null ? 0 : subFiles.length;
				} else {
					fsFileInfo.childCount = -1;
				}
			} 
		return fsFileInfo;
	}
	
}
