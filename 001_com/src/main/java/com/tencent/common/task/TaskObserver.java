package com.tencent.common.task;

/**
 * Told of a task's state by Task.fireObserverEvent.
 */
public interface TaskObserver {
	void onTaskCreated(Task task);

	void onTaskStarted(Task task);

	void onTaskProgress(Task task);

	void onTaskCompleted(Task task);

	void onTaskFailed(Task task);

	void onTaskExtEvent(Task task);
}
