/*
 * Applies package stats to an AppItemView on the row's thread: it formats the cache, data and code
 * sizes into strings on the app info and shows the code size and version.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

class ItemStatsHandler extends Handler {

	final AppItemView itemView;

	ItemStatsHandler(AppItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void handleMessage(Message msg) {
		PackageStats stats = (PackageStats) msg.obj;
		// The row may have been rebound to another app since the query, so stats for any other
		// package are dropped.
		if (itemView.appInfo.packageName.equals(stats.packageName)) {
			itemView.appInfo.cacheSize = Formatter
					.formatFileSize(itemView.context, stats.cacheSize);
			itemView.appInfo.dataSize = Formatter
					.formatFileSize(itemView.context, stats.dataSize);
			itemView.appInfo.codeSize = Formatter
					.formatFileSize(itemView.context, stats.codeSize);

			itemView.setSizeInfo(itemView.appInfo.codeSize, itemView.appInfo.versionName);
		}
	}
	
}
