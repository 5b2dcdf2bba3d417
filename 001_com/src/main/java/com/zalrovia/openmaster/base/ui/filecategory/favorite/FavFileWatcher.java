/*
 * Background pass that gathers all favorites whose path is missing on disk and removes them in one
 * call. onFinished clears the manager's reference to this task, so startWatching finds no finished
 * task to remove.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import com.tencent.mtt.base.task.BackgroundTask;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FavFileWatcher implements BackgroundTask
{
	
	final FavManager manager;
	
	FavFileWatcher(FavManager favoriteManager)
	{
		manager = favoriteManager;
	}

	// drops favorites whose files no longer exist
	public void run()
	{
		List records = manager.loadAll();
		List toDelete = new ArrayList();
		Iterator iterator = records.iterator();
		while(iterator.hasNext())
		{
			FSFileInfo fileInfo = (FSFileInfo)iterator.next();
			if(!new File(fileInfo.b).exists())
				toDelete.add(fileInfo);
		}
		
		// When every file exists, nothing is removed and no refresh message is posted.
		if(!toDelete.isEmpty())
			manager.remove(toDelete);
	}

	public void onFinished()
	{
		manager.listener = null;
	}
}
