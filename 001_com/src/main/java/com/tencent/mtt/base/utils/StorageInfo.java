/*
 * A mutable result record filled by SettingsHelper; a fresh one has no volumes, an empty path list
 * and 0 bytes.
 */
package com.tencent.mtt.base.utils;

import java.util.ArrayList;

/**
 * What SettingsHelper tells of the storages: the mounted volumes (hasPrimaryStorage,
 * primaryStoragePath, secondaryStoragePaths) or the space of one storage (path, a free bytes,
 * b total bytes). The space record is also known as ax.
 */
public class StorageInfo {
	public boolean hasPrimaryStorage;
	public String primaryStoragePath;
	/**
	 * Set by getStorageInfo(Context) to the list's size; nothing in this class keeps the two in
	 * step.
	 */
	public int secondaryStorageCount;
	public ArrayList<String> secondaryStoragePaths = new ArrayList<String>();
	public String path;
	/**
	 * Both stay 0 when the storage cannot be measured.
	 */
	public long a;
	public long b;
}
