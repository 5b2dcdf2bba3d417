/*
 * AppFolderIconScanner removes this listener just before calling onDataUpdated, so each
 * registration fires once.
 */
package com.zalrovia.openmaster.appmanager;

/**
 * Told when the scanner's data (folder tags, app icons) is ready or has changed.
 */
public interface AppDataListener {
	void onDataUpdated();
}
