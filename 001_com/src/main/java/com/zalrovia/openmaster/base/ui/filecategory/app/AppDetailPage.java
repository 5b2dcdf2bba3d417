/*
 * Builds a detail screen for one installed app. setAppInfo must run before createContentView,
 * which builds the views and then calls load. load lists the app's known storage folders and its
 * Android/data folder, shows their rows at once, and queues two background tasks. Results come
 * back to the main thread through the handler: message 1 redraws the folder rows, message 2 writes
 * the package sizes, and message 3 marks them unknown. Buttons and folder rows both go through
 * handleAction.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.Intent;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.task.TaskManager;
import com.tencent.mtt.base.utils.PackageUtils;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppScanner;
import com.zalrovia.openmaster.appmanager.InstalledAppInfo;
import com.zalrovia.openmaster.appmanager.PackageStatsListener;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.core.async.AsyncListener;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail page of one installed app: its sizes (code, data, cache), its folders on the storage with
 * their sizes, and the actions open, uninstall and system settings.
 */
public class AppDetailPage extends com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase {
	/**
	 * handleAction treats any non-null key other than these three as a folder path.
	 */
	static final String ACTION_OPEN = "open";
	static final String ACTION_UNINSTALL = "uninstall";
	static final String ACTION_SETTINGS = "settings";

	/**
	 * This must be set before createContentView, which reads its icon, name, version and sizes.
	 */
	InstalledAppInfo appInfo;
	/**
	 * AppListController.showAppDetail sets this before the page is shown.
	 */
	AppListController detailController;
	/**
	 * Each fetchAppSize call replaces this field, and message 2 reads whatever fetcher is current.
	 */
	SizeFetcher sizeFetcher;
	/**
	 * These are the folder rows. load clears them, and showFolders renders them.
	 */
	ArrayList<AppSizeInfo> sizeEntries = new ArrayList<AppSizeInfo>();
	long cacheScanStartTime;
	long detailLoadStartTime;
	private TextView sizeText;
	private TextView cacheText;
	private LinearLayout folderList;

	/**
	 * 1: the folder sizes are computed; 2: the cache size (obj) is known; 3: the sizes could not be
	 * read.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showFolders();
				break;
			case 2:
				// Message 2 must only follow a successful fetch. Otherwise getResult is null and
				// this throws.
				PackageStats stats = sizeFetcher.getResult().stats;
				sizeText.setText(MttResources.getString(R.string.app_detail_sizes,
						Formatter.formatFileSize(context, stats.codeSize), Formatter.formatFileSize(context, stats.dataSize)));
				// The obj field is a cache size already formatted as text.
				cacheText.setText(MttResources.getString(R.string.app_detail_cache, (String) msg.obj));
				break;
			case 3:
				// The cache line keeps whatever text it already had.
				sizeText.setText(MttResources.getString(R.string.app_detail_size_unknown));
				break;
			}
		}
	};

	void setAppInfo(InstalledAppInfo info) {
		appInfo = info;
		setTitle(info.appName);
	}

	@Override
	protected View createContentView() {
		ScrollView scroll = new ScrollView(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = MttResources.getDimensionPixelSize(2131361857);
		root.setPadding(pad, pad, pad, pad);
		scroll.addView(root);

		LinearLayout head = new LinearLayout(context);
		head.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(appInfo.icon);
		int iconSize = MttResources.getDimensionPixelSize(2131362028);
		head.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		TextView name = new TextView(context);
		// For appName "Notes" and versionName "2.1" this shows "Notes  V 2.1". An empty version
		// leaves just "Notes  V ".
		name.setText(appInfo.appName + "  V " + appInfo.versionName);
		name.setPadding(pad, 0, 0, 0);
		head.addView(name);
		root.addView(head);

		sizeText = new TextView(context);
		cacheText = new TextView(context);
		// the list row may have read the sizes already; the fetch below updates them
		if (TextUtils.isEmpty(appInfo.codeSize)) {
			sizeText.setText(MttResources.getString(R.string.app_detail_loading));
		} else {
			sizeText.setText(MttResources.getString(R.string.app_detail_sizes, appInfo.codeSize, appInfo.dataSize));
			// The cached strings are shown directly, with no unit conversion.
			cacheText.setText(MttResources.getString(R.string.app_detail_cache, appInfo.cacheSize));
		}
		root.addView(sizeText);
		root.addView(cacheText);

		LinearLayout actions = new LinearLayout(context);
		addAction(actions, R.string.app_detail_open, ACTION_OPEN);
		addAction(actions, R.string.file_category_uninstall, ACTION_UNINSTALL);
		addAction(actions, R.string.app_detail_settings, ACTION_SETTINGS);
		root.addView(actions);

		folderList = new LinearLayout(context);
		folderList.setOrientation(LinearLayout.VERTICAL);
		root.addView(folderList);
		TextView refresh = new TextView(context);
		refresh.setText(MttResources.getString(R.string.app_detail_refresh));
		refresh.setPadding(0, pad, 0, pad);
		refresh.setOnClickListener(new RefreshClickListener(this));
		root.addView(refresh);

		// load has to run after folderList exists, because showFolders writes into it.
		load();
		return scroll;
	}

	private void addAction(LinearLayout bar, int label, String key) {
		TextView button = new TextView(context);
		button.setText(MttResources.getString(label));
		button.setGravity(Gravity.CENTER);
		button.setTextColor(MttResources.getColor(R.color.file_category_accent));
		button.setOnClickListener(new ActionClickListener(this, key));
		// Zero width with weight 1 makes the three buttons share the row equally.
		bar.addView(button, new LinearLayout.LayoutParams(0, MttResources.getDimensionPixelSize(2131362028), 1));
	}

	/** Starts reading the sizes and measuring the app's folders. */
	void load() {
		// The list is cleared so that a repeated load, for example from the refresh row, does not
		// duplicate rows.
		sizeEntries.clear();
		// The gateway may return null, and then only the Android/data folder is considered.
		List folders = AppComponents.getStoreGateway(context).listFolders(appInfo.packageName);
		File root = Environment.getExternalStorageDirectory();
		if (folders != null) {
			for (Object o : folders) {
				ProtoLogin.AppFolderItem item = (ProtoLogin.AppFolderItem) o;
				String path = item.getFolderPath();
				// Relative paths are resolved against the external storage root, so "Foo/bar"
				// becomes <root>/Foo/bar.
				File f = path.startsWith("/") ? new File(path) : new File(root, path);
				// Folders that do not exist get no row.
				if (f.exists()) {
					addEntry(item.getFolderTitle(), f);
				}
			}
		}
		// The app's Android/data folder is always checked, and its row title is the package name.
		File data = new File(root, "Android/data/" + appInfo.packageName);
		if (data.exists()) {
			addEntry(data.getName(), data);
		}
		// Rows are shown at once, before the background tasks have measured anything.
		showFolders();
		TaskManager.getInstance().addTask(new DetailLoadTask(this));
		TaskManager.getInstance().addTask(new CacheSizeTask(this));
	}

	private void addEntry(String title, File f) {
		AppSizeInfo info = new AppSizeInfo();
		info.name = title;
		// The absolute path is both shown on the row and used as its click key.
		info.filePath = f.getAbsolutePath();
		sizeEntries.add(info);
	}

	private void showFolders() {
		// The old rows are removed, so each call rebuilds the list from sizeEntries.
		folderList.removeAllViews();
		for (AppSizeInfo info : sizeEntries) {
			TextView row = new TextView(context);
			// formatFileSize turns the byte count into text such as "12 MB", and the path goes on
			// a second line.
			row.setText(info.name + "  " + Formatter.formatFileSize(context, info.size) + "\n" + info.filePath);
			row.setPadding(0, MttResources.getDimensionPixelSize(2131361857), 0, 0);
			// The row passes its path on as the key that handleAction opens as a folder.
			row.setOnClickListener(new DetailClickListener(this, info.filePath));
			folderList.addView(row);
		}
	}

	/** Asks for the sizes; the answer comes through AppDetailCallback. */
	void fetchAppSize() throws Exception {
		// A new fetcher is made on each call, so a slower earlier answer updates only its own
		// fetcher.
		sizeFetcher = new SizeFetcher(new AppDetailCallback(this));
		sizeFetcher.start(appInfo.packageName);
	}

	/** A key of the action buttons, or the path of a folder row. */
	void handleAction(String key) {
		if (ACTION_OPEN.equals(key)) {
			// Apps without a launcher entry return null, and then nothing is opened.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
			if (intent != null) {
				context.startActivity(intent);
			}
		} else if (ACTION_UNINSTALL.equals(key)) {
			PackageUtils.uninstallPackage(context, appInfo.packageName);
		} else if (ACTION_SETTINGS.equals(key)) {
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", appInfo.packageName, null));
			context.startActivity(intent);
		} else if (key != null) {
			PageLauncher.launchPath(context, key);
		}
	}

	/** The package sizes of one query, told to an AsyncListener. */
	static class SizeFetcher implements PackageStatsListener {
		final AsyncListener listener;
		/**
		 * This stays null until stats arrive, and for a failed query it stays null because
		 * onPackageStats is never called.
		 */
		private Result result;

		SizeFetcher(AsyncListener listener) {
			this.listener = listener;
		}

		void start(String packageName) throws Exception {
			// The start is reported before the query is sent, so it always comes before any end
			// signal.
			listener.onAsyncStart();
			AppScanner.queryPackageStats(packageName, this);
		}

		@Override
		public void onPackageStats(PackageStats stats) {
			// The result is stored before onAsyncEnd, so the listener can read it through
			// getResult.
			result = new Result(stats);
			listener.onAsyncEnd(false);
		}

		Result getResult() {
			return result;
		}
	}

	static class Result {
		final PackageStats stats;

		Result(PackageStats stats) {
			this.stats = stats;
		}

		long getCacheSize() {
			// Internal and external cache are added together, so 4 MB plus 1 MB gives 5 MB.
			return stats.cacheSize + stats.externalCacheSize;
		}
	}
}
