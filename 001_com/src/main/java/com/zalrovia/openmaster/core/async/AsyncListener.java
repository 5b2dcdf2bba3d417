/*
 * Callbacks for one job's start, exit code, failures, partial results and end, cancelled or not.
 */
package com.zalrovia.openmaster.core.async;

/** Progress of a background job. */
public interface AsyncListener {
	void onAsyncStart();

	void onAsyncExitCode(int exitCode);

	void onException(Exception e);

	void onPartialResult(Object result);

	void onAsyncEnd(boolean cancelled);
}
