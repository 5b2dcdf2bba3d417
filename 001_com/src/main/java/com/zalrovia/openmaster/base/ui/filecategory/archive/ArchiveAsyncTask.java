/*
 * Runs one ArchiveTask on an AsyncTask worker thread and passes itself in as the StopCheck, so a
 * cancel() on the AsyncTask is seen by the extraction loop. It then publishes the task, and
 * reportStatus runs on the UI thread.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.os.AsyncTask;

class ArchiveAsyncTask extends AsyncTask implements StopCheck
{
	final ArchiveTaskManager manager;

	ArchiveAsyncTask(ArchiveTaskManager m)
	{
		this.manager = m;
	}

	@Override
	public boolean isStopped()
	{
		return isCancelled();
	}

	protected Object[] processTask(Object[] params)
	{		
		ArchiveTask task = (ArchiveTask)params[0];
		if(task == null)
			return null;
		task.extract(this);
		// status 3 marks a cancelled task
		if(isCancelled())
			task.status = 3;
		this.publishProgress(task);
		return null;
	}

	protected Object doInBackground(Object[] params)
	{
		return this.processTask(params);
	}
	
	protected void onProgressUpdate(Object[] values)
	{
		ArchiveTask task = (ArchiveTask)values[0];
		if(task == null)
			return;
		task.reportStatus();
	}
}
