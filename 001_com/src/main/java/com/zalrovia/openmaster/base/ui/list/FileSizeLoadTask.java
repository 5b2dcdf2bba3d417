/*
 * Counts a folder's entries for one row and posts message 0 so the row redraws its text. The count
 * is stored in the FSFileInfo captured at construction. Readable folders are counted with
 * FileCountHelper; for others, the size of FileLister's listing for info.b is used.
 */
package com.zalrovia.openmaster.base.ui.list;

import com.zalrovia.openmaster.common.file.FileLister;
import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileCountHelper;

import java.io.File;
import java.util.List;

class FileSizeLoadTask implements BackgroundTask {
	
	final FileInfoItemView owner;
	final File file;
	final FSFileInfo info;
	
	FileSizeLoadTask(FileInfoItemView owner, File file) {
		this.owner = owner;
		this.file =file;
		this.info = (FSFileInfo) owner.data;
	}
	
	@Override
	public void run() {
		try {
			if (file.canRead()) {
				info.childCount = FileCountHelper.getInstance().countFiles(file);
			} else {
				List fileList = FileLister.listFiles(null, info.b, null);
				info.childCount = fileList.size();
			}

			owner.uiHandler.obtainMessage(0).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void cancel() {
		
	}

}
