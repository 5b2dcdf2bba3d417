/*
 * All instances share one daemon worker thread. Jobs from every module therefore run one at a
 * time, in the order they were submitted.
 */
package com.zalrovia.openmaster.module;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Base of the app's modules: runs their work off the main thread, one job after another. */
public class BaseModule {

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable job) {
			Thread thread = new Thread(job, "BaseModule");
			thread.setDaemon(true);
			return thread;
		}
	});

	public BaseModule(Context context) {
	}

	public void execute(Runnable job) {
		worker.execute(job);
	}
}
