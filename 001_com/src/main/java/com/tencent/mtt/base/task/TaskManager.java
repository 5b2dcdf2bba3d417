package com.tencent.mtt.base.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * The app's background worker queue: tasks run on a small pool of worker threads, then get
 * onFinished(). Known also as TaskExecutor (execute, submit and cancel are its callers' names).
 */
public class TaskManager {
	private static TaskManager instance;
	private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "bg-task");
			t.setDaemon(true);
			return t;
		}
	});
	private final Map<BackgroundTask, Future<?>> pending = new HashMap<BackgroundTask, Future<?>>();

	protected TaskManager() {
	}

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/** Start-up hook: makes the queue. */
	public static void init(Context context) {
		getInstance();
	}

	public void addTask(final BackgroundTask task) {
		if (task == null) {
			return;
		}
		synchronized (pending) {
			pending.put(task, pool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						synchronized (pending) {
							pending.remove(task);
						}
						task.onFinished();
					}
				}
			}));
		}
	}

	/** Drops a task that has not started yet; a running task finishes. */
	public void removeTask(BackgroundTask task) {
		Future<?> future;
		synchronized (pending) {
			future = pending.remove(task);
		}
		if (future != null && future.cancel(false)) {
			task.cancel();
		}
	}

	public void execute(BackgroundTask task) {
		addTask(task);
	}

	public void submit(BackgroundTask task) {
		addTask(task);
	}

	public void cancel(BackgroundTask task) {
		removeTask(task);
	}
}
