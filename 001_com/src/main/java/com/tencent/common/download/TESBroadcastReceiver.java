package com.tencent.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.common.observer.AppBroadcastObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one receiver for system broadcasts (phone state), handed on to its observers.
 */
public class TESBroadcastReceiver extends BroadcastReceiver {
	private static TESBroadcastReceiver sInstance;

	private final List<AppBroadcastObserver> mObservers = new ArrayList<AppBroadcastObserver>();

	public static synchronized TESBroadcastReceiver getInstance() {
		if (sInstance == null) {
			sInstance = new TESBroadcastReceiver();
		}
		return sInstance;
	}

	public void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		context.registerReceiver(this, filter);
	}

	public void addBroadcastObserver(AppBroadcastObserver observer) {
		synchronized (mObservers) {
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}

	public void removeBroadcastObserver(AppBroadcastObserver observer) {
		synchronized (mObservers) {
			mObservers.remove(observer);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		List<AppBroadcastObserver> observers;
		synchronized (mObservers) {
			observers = new ArrayList<AppBroadcastObserver>(mObservers);
		}
		for (AppBroadcastObserver observer : observers) {
			observer.onBroadcastReceiver(intent);
		}
	}
}
