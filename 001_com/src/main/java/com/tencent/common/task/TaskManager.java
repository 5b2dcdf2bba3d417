package com.tencent.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads.
 */
public class TaskManager {
	private static TaskManager sInstance;

	private final ExecutorService mExecutor = Executors.newCachedThreadPool();

	public static synchronized TaskManager getInstance() {
		if (sInstance == null) {
			sInstance = new TaskManager();
		}
		return sInstance;
	}

	public void addTask(Task task) {
		mExecutor.execute(task);
	}
}
