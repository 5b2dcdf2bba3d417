package com.tencent.mtt.base.task;

/**
 * A job for the worker queue (TaskManager). The first commit's tasks name the same two steps in
 * several ways (run/execute, onFinished/onEnd); the defaults chain them so each task overrides
 * the pair it names. cancel() is called when a queued task is removed before it ran.
 */
public interface BackgroundTask {
	default void run() {
		execute();
	}

	default void execute() {
	}

	default void onFinished() {
		onEnd();
	}

	default void onEnd() {
	}

	default void cancel() {
	}
}
