package com.tencent.common.observer;

import android.content.Intent;

/**
 * Told of the broadcasts that TESBroadcastReceiver receives.
 */
public interface AppBroadcastObserver {
	void onBroadcastReceiver(Intent intent);
}
