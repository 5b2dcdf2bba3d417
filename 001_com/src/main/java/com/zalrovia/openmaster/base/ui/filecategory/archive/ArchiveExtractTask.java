/*
 * Extracts either a single archiver or a list of archivers into the adapter's current folder, then
 * records the outcome in status: 1 when the result code is 0, 2 otherwise. The adapter's refresh
 * starts before extraction and is cancelled afterwards, and currentArchive follows the archiver in
 * progress. Only the list path polls the StopCheck; a single archiver runs to its end.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.external.archiver.IMttArchiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ArchiveExtractTask extends ArchiveTask
{

	final ArchiveListAdapter owner2;
	public ArrayList pendingArchivers = null;
	
	ArchiveExtractTask(ArchiveListAdapter zipFileListViewAdapter, IMttArchiver archiver)
	{
		super(zipFileListViewAdapter, 1);
		this.owner2 = zipFileListViewAdapter;
		this.archiver = archiver;
	}
	
	ArchiveExtractTask(ArchiveListAdapter zipFileListViewAdapter, ArrayList archivers)
	{
		super(zipFileListViewAdapter, 1);
		this.owner2 = zipFileListViewAdapter;
		pendingArchivers= archivers;
	}

	protected void extract(StopCheck checker)
	{
		owner2.postRefresh(10);
		String lastName = "";
		int extractErrNo = 0;//0 is success, others failed.
		try {
			if(this.archiver != null)
			{
				owner2.currentArchive = archiver;
				extractErrNo = this.archiver.extract(owner2.zipCurFolder);
				if(extractErrNo == 0)
				{
					// The last file name is kept only after a successful single-archiver run, so
					// the list path leaves lastFileName empty.
					lastName = this.archiver.getLastFileName();
				}
			}
			else if(pendingArchivers != null)
			{
				Iterator iterator = pendingArchivers.iterator();
				while (iterator.hasNext()) {
					IMttArchiver archiver = (IMttArchiver) iterator.next();
					// A folder extracts with its whole tree; the stop check runs before each
					// entry, and the first nonzero result ends the loop.
					owner2.currentArchive = archiver;
					if(checker.isStopped())
					{
						break;
					}
					extractErrNo = archiver.extract(owner2.zipCurFolder);
					if(extractErrNo != 0)
						break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.d("ZipFileListViewAdapter", "zipSaveTask:run :saveToPath failed:exception");
			// Both caught failures map to -1, so they end as status 2 just like a nonzero return
			// code.
			extractErrNo = -1;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			LogUtils.d("ZipFileListViewAdapter", "zipSaveTask:run :saveToPath failed:outofMemory");
			extractErrNo = -1;
		}
		// With no archivers at all, extractErrNo stays 0, so an empty list ends as status 1.
		if(extractErrNo != 0){
			this.status = 2;
		}else{
			
			this.status = 1;
		}
		owner2.cancelRefresh();
		this.lastFileName = lastName;
	}
}
