/*
 * Three void callbacks: loading turned on or off, data refreshed, and the followed path.
 */
package com.tencent.mtt.browser.file.loader;

/** A page that shows index data: told when a scan starts or ends, when data changed, and of the followed path. */
public interface FileLoadListener {
	void onLoadingChanged(boolean isLoading);

	void onRefresh();

	void onPathChanged(String path);
}
