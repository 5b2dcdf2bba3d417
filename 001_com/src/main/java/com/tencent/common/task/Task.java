package com.tencent.common.task;

import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.Requester;

import java.util.ArrayList;
import java.util.List;

/**
 * A network task run by TaskManager on a background thread. mStatus says what fireObserverEvent
 * tells the observers: 0 created, 2 progress, 3 completed, 4 failed, 5 started, 6 cancelled (no
 * call), 7 extension event.
 */
public abstract class Task implements Runnable {

	public MttRequestBase mMttRequest;
	public Requester mRequester;
	public MttResponse mMttResponse;
	public volatile boolean mCanceled = false;
	public volatile byte mStatus = 0;
	public int mWasteTime;
	public byte mTaskType;
	public Exception mFailedReason;

	private final List<TaskObserver> mObservers = new ArrayList<TaskObserver>();

	public void addObserver(TaskObserver observer) {
		synchronized (mObservers) {
			if (observer != null && !mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}

	public void cancel() {
		mCanceled = true;
		mStatus = 6;
	}

	/**
	 * Asks the server to close the connection after the reply.
	 */
	public void setConnectionClose() {
		if (mMttRequest != null) {
			mMttRequest.addHeader("Connection", "close");
		}
	}

	/**
	 * Keeps the response of the latest try; the one it replaces is closed.
	 */
	public void setMttResponse(MttResponse response) {
		if (mMttResponse != null && mMttResponse != response) {
			mMttResponse.close();
		}
		mMttResponse = response;
	}

	public void setFailedReason(Exception reason) {
		mFailedReason = reason;
	}

	public void fireObserverEvent() {
		List<TaskObserver> observers;
		synchronized (mObservers) {
			observers = new ArrayList<TaskObserver>(mObservers);
		}
		for (TaskObserver observer : observers) {
			switch (mStatus) {
			case 0:
				observer.onTaskCreated(this);
				break;
			case 2:
				observer.onTaskProgress(this);
				break;
			case 3:
				observer.onTaskCompleted(this);
				break;
			case 4:
				observer.onTaskFailed(this);
				break;
			case 5:
				observer.onTaskStarted(this);
				break;
			case 7:
				observer.onTaskExtEvent(this);
				break;
			default:
			}
		}
	}
}
