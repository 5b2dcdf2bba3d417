/*
 * Base for archive jobs. It holds the owning adapter, the archiver, the callback and a status
 * code, where 0 is initial, 1 success, 2 failure and 3 cancelled. reportStatus first updates the
 * owner and then calls the callback.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.external.archiver.IMttArchiver;

class ArchiveTask
{
	
	final ArchiveListAdapter owner;
	public int taskType; 
	public int status;
	IMttArchiver archiver;
	ArchiveResultListener callback;
	public String lastFileName;

	ArchiveTask(ArchiveListAdapter zipFileListViewAdapter, int i)
	{
		this.owner = zipFileListViewAdapter;
		taskType = 0;
		status = 0;
		this.archiver = null;
		this.callback = null;
		this.lastFileName = "";
		taskType = i;
	}

	protected void reportStatus()
	{
		LogUtils.d("ZipFileListViewAdapter", (new StringBuilder("zipTask :mTaskStatus="))
				.append(this.status).toString());
		owner.onTaskUpdated();
		// cancelled tasks (status 3) are not reported
		if(this.callback != null && status != 3)
			this.callback.onResult(status, this);
	}

	/**
	 * This does nothing in the base class, so a plain ArchiveTask reports status 0.
	 */
	protected void extract(StopCheck checker)
	{
		
	}
}
