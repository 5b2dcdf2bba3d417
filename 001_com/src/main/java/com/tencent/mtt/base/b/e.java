package com.tencent.mtt.base.b;

import com.tencent.mtt.base.task.BackgroundTask;

/** A worker-queue task under its short names: a() runs on the worker, b() follows when it is done. */
public interface e extends BackgroundTask {
	void a();

	void b();

	@Override
	default void run() {
		a();
	}

	@Override
	default void onFinished() {
		b();
	}
}
