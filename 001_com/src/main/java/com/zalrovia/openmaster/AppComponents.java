/*
 * Holds one lazily created, process-wide instance of each app service and hands it out through
 * static getters. Every getter is synchronized on the class, builds its object on the first call
 * (mostly from the caller's application context) and returns that same object afterwards, ignoring
 * the context passed to later calls. Several getters call other getters to wire dependencies, so
 * asking for one service can create others. getDataManager builds the recent store, ad manager,
 * store gateway, bookmark store and file list manager first, and getAdManager pulls in the
 * secondary and primary stores. The class lock is re-entrant, so these nested calls on one thread
 * do not block each other.
 */
package com.zalrovia.openmaster;

import android.content.Context;

import com.zalrovia.openmaster.ad.AdMessageManager;
import com.zalrovia.openmaster.appmanager.AppFolderIconScanner;
import com.zalrovia.openmaster.appmanager.AppManager;
import com.zalrovia.openmaster.base.service.AdCallback;
import com.zalrovia.openmaster.base.service.AppFolderCallback;
import com.zalrovia.openmaster.base.service.GuidCallback;
import com.zalrovia.openmaster.base.service.Refreshable;
import com.zalrovia.openmaster.base.service.UpdateCallback;
import com.zalrovia.openmaster.base.ui.filecategory.favorite.FavManager;
import com.zalrovia.openmaster.base.ui.list.sdcard.PageHistoryStore;
import com.zalrovia.openmaster.config.OneTimeFlags;
import com.zalrovia.openmaster.config.PreferenceStore;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.zalrovia.openmaster.impl.DefaultAppFolderCallback;
import com.zalrovia.openmaster.impl.DefaultGuidCallback;
import com.zalrovia.openmaster.impl.DefaultUpdateCallback;
import com.zalrovia.openmaster.impl.PreferenceOneTimeFlags;
import com.zalrovia.openmaster.manager.FileListManager;
import com.zalrovia.openmaster.login.LoginManager;
import com.tencent.mtt.base.utils.icon.ApkIconStage;
import com.tencent.mtt.base.utils.icon.AppFolderIconStage;
import com.tencent.mtt.base.utils.icon.DefaultIconStage;
import com.tencent.mtt.base.utils.icon.IconTaskScheduler;
import com.tencent.mtt.base.utils.icon.IconTaskSchedulerBuilder;
import com.tencent.mtt.base.utils.icon.ImageThumbnailStage;
import com.tencent.mtt.base.utils.icon.VideoThumbnailStage;
import com.tencent.mtt.browser.file.b.FileIndex;
import com.tencent.mtt.browser.file.b.InstalledAppList;
import com.tencent.mtt.external.reader.a.ReaderManager;
import com.tencent.mtt.external.reader.a.TextReaderManager;

public class AppComponents {
	/**
	 * Backs getPrimaryStore. The field names below do not match their getters, so identify each
	 * field by the getter that assigns it.
	 */
	private static PreferenceStore appManager = null;
	/**
	 * Backs getSecondaryStore.
	 */
	private static OneTimeFlags primaryStore = null;
	/**
	 * Backs getStoreGateway.
	 */
	private static AppFolderCallback secondaryStore = null;
	/**
	 * Backs getAdManager.
	 */
	private static AdCallback storeGateway = null;
	/**
	 * Backs getBookmarkStore.
	 */
	private static UpdateCallback adManager = null;
	/**
	 * Backs getRecentStore.
	 */
	private static GuidCallback bookmarkStore = null;
	/**
	 * Backs getDataManager.
	 */
	private static Refreshable dataManager = null;
	private static FileIndex fileManager = null;
	private static InstalledAppList fileListManager = null;
	private static FavManager favoriteManager = null;
	private static IconTaskScheduler taskScheduler = null;
	private static AppFolderIconScanner folderIconScanner = null;
	private static PageHistoryStore sdcardListManager = null;
	/**
	 * Backs getAppManager, separate from the appManager field above.
	 */
	private static AppManager appManagerInstance = null;
	private static ReaderManager readerManager = null;

	/**
	 * Needs no Context, so it is the only getter usable before a Context is available.
	 */
	public synchronized static AppManager getAppManager() {
		if (appManagerInstance == null)
			appManagerInstance = new AppManager();
		return appManagerInstance;
	}

	/**
	 * The AppPreferences built here is the single PreferenceStore that the secondary store and the
	 * file index also receive.
	 */
	public synchronized static PreferenceStore getPrimaryStore(Context context) {
		if (appManager == null)
			appManager = new AppPreferences(context.getApplicationContext());
		return appManager;
	}

	public synchronized static OneTimeFlags getSecondaryStore(
			Context context) {
		if (primaryStore == null)
			primaryStore = new PreferenceOneTimeFlags(context.getApplicationContext(),
					getPrimaryStore(context));
		return primaryStore;
	}

	public synchronized static AppFolderCallback getStoreGateway(
			Context context) {
		if (secondaryStore == null)
			secondaryStore = new DefaultAppFolderCallback(context.getApplicationContext());
		return secondaryStore;
	}

	public synchronized static AdCallback getAdManager(Context context) {
		if (storeGateway == null)
			storeGateway = new AdMessageManager(context.getApplicationContext(),
					getSecondaryStore(context));
		return storeGateway;
	}

	public synchronized static UpdateCallback getBookmarkStore(
			Context context) {
		if (adManager == null)
			adManager = new DefaultUpdateCallback(context.getApplicationContext());
		return adManager;
	}

	public synchronized static Refreshable getDataManager(Context context) {
		if (dataManager == null)
			dataManager = new LoginManager(context.getApplicationContext(), getRecentStore(context),
					getAdManager(context), getStoreGateway(context),
					getBookmarkStore(context),
					getFileListManager(context));
		return dataManager;
	}

	public synchronized static GuidCallback getRecentStore(
			Context context) {
		if (bookmarkStore == null)
			bookmarkStore = new DefaultGuidCallback(context.getApplicationContext());
		return bookmarkStore;
	}

	public synchronized static FileIndex getFileManager(Context context) {
		if (fileManager == null)
			fileManager = new FileIndex(context.getApplicationContext(),
					getFileListManager(context),
					getPrimaryStore(context));
		return fileManager;
	}

	public synchronized static InstalledAppList getFileListManager(
			Context context) {
		if (fileListManager == null)
			fileListManager = new FileListManager(context.getApplicationContext());
		return fileListManager;
	}

	public synchronized static FavManager getFavoriteManager(
			Context context) {
		if (favoriteManager == null)
			favoriteManager = new FavManager(context.getApplicationContext());
		return favoriteManager;
	}

	public synchronized static IconTaskScheduler getTaskScheduler(Context context) {
		if (taskScheduler == null) {
			IconTaskSchedulerBuilder builder = new IconTaskSchedulerBuilder(context.getApplicationContext());
			Context applicationContext = context.getApplicationContext();
			// The scheduler gets one worker thread. The app folder stage reuses the shared
			// AppFolderCallback from getStoreGateway instead of building a new one.
			taskScheduler = builder.setThreadCount(1)
					.setDefaultStage(new DefaultIconStage())
					.addStage(new AppFolderIconStage(applicationContext, getStoreGateway(applicationContext)))
					.addStage(new ApkIconStage(applicationContext)).addStage(new ImageThumbnailStage())
					.addStage(new VideoThumbnailStage(applicationContext)).build();
		}
		return taskScheduler;
	}

	public synchronized static AppFolderIconScanner getFolderIconScanner(Context context) {
		if (folderIconScanner == null)
			folderIconScanner = new AppFolderIconScanner(context.getApplicationContext());
		return folderIconScanner;
	}

	public synchronized static PageHistoryStore getSdcardListManager(Context context) {
		if (sdcardListManager == null)
			sdcardListManager = new PageHistoryStore(context);
		return sdcardListManager;
	}

	public synchronized static ReaderManager getReaderManager(Context context) {
		if (readerManager == null)
			readerManager = new TextReaderManager(context.getApplicationContext());
		return readerManager;
	}
}
