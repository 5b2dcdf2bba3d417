/*
 * Receives a finished task's status code together with the task itself.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

public interface ArchiveResultListener
{
	
	int onResult(int result, ArchiveTask task);
}
