/*
 * Single shared entry point that starts a new ArchiveAsyncTask for each task and keeps the latest
 * one so cancel() can stop it. Starting a new task replaces that reference without cancelling the
 * earlier one.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

public class ArchiveTaskManager
{
	private static final ArchiveTaskManager INSTANCE = new ArchiveTaskManager();
	
	ArchiveAsyncTask currentTask = null;
	
	public static ArchiveTaskManager getInstance()
	{
		return INSTANCE;
	}
		
	public void execute(ArchiveTask task, ArchiveResultListener callback)
	{
		if(task == null)
			return;
		
		task.callback = callback;
		currentTask = new ArchiveAsyncTask(this);
		currentTask.execute(task);
	}
	
	public void cancel()
	{
		if(currentTask != null)
		{
			currentTask.cancel(true);
		}
		currentTask = null;
	}
	
}
