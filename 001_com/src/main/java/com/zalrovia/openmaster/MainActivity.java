/*
 * Hosts the file-manager screen: it creates a FileMainPage as the content view, sends key presses
 * to it, and connects the shared managers from AppComponents to it. onCreate starts the app
 * manager, reloads the saved sdcard page stack and builds the page. Listeners are registered and
 * the file manager is started only when the page calls back through onPageReady, and onDestroy
 * removes them again. onStop saves the page stack for the next onCreate, and back presses reach
 * the two-press exit logic only when the page does not consume them.
 */
package com.zalrovia.openmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.PageListener;
import com.zalrovia.openmaster.base.ui.list.WallPaperUtils;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.zalrovia.openmaster.config.OneTimeFlags;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity implements PageListener{
	/**
	 * Set on menu key-down so that onKeyUp opens the popup only for a press whose down event this
	 * activity saw.
	 */
	private boolean menuKeyPressed = false;
	private FileMainPage mainPage;
	/**
	 * Starts at 0, the undefined orientation, so the first configuration change that carries a
	 * defined orientation triggers a relayout.
	 */
	private int orientation;

	//back 连续两次退出app
	private int backPressCount = 0;
	private long lastBackPressTime = 0L;

	/**
	 * The first press shows the exit toast and a second press within 2000 ms of the previous one
	 * exits. For example, presses at t=0 and t=1500 give counts 1 and 2, so it exits. Presses at
	 * t=0 and t=2500 reset the count and give 1 again, so the toast shows again.
	 */
	private void handleBackPress(){

		long current = System.currentTimeMillis();
		// The gap is measured from the last press, so a slow series of presses never reaches 2.
		if (current - lastBackPressTime > 2000) {
			backPressCount = 0;
		}
		backPressCount++;
		lastBackPressTime = System.currentTimeMillis();

		if(1 == backPressCount){
			QBToast.show(this, MttResources.getString(R.string.double_for_exit), Toast.LENGTH_SHORT);
		}
		if(2 == backPressCount){
			this.onExit();
			finish();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back always report the key as consumed; only other keys fall through to the
		// default handling.
		boolean isHandled = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menuKeyPressed = true;
		} else if(keyCode == KeyEvent.KEYCODE_BACK){
			// A false result means the page had nothing to do with back, so the press counts
			// toward exiting.
			if(!mainPage.handleBack()) {
				handleBackPress();
			}
		}else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		if (keyCode == KeyEvent.KEYCODE_MENU && menuKeyPressed) {
			mainPage.showPopupMenu();
			// Cleared so that a later key-up without a matching key-down does not reopen the menu.
			menuKeyPressed = false;

			AnalyticsReporter.reportEvent(MainActivity.this,
					"MenuTypeClick", 1);
		} else {
			isHandled = super.onKeyUp(keyCode, event);
		}
		return isHandled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppComponents.getAppManager().start();

		OneTimeFlags store = AppComponents.getSecondaryStore(getApplicationContext());
		// 创建快捷方式
		if (store.checkFlag(1)) {
			createShortCut();
			store.updateFlag(1);
		}

		// Runs before the page is built, so the stack saved in onStop is available when the page
		// is created.
		AppComponents.getSdcardListManager(this).loadPages();

		com.tencent.mtt.browser.core.state.BrowserState.init(getApplicationContext());

		// The activity is passed as the PageListener, so onPageReady is called back later to
		// finish wiring.
		mainPage = new FileMainPage(this, this);
		setContentView(mainPage);

		// The flag is hidden on some API levels, so it is looked up by reflection
		try {
			// If the lookup fails, the exceptions are ignored and the window simply runs without
			// the flag.
			getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainPage.releaseResources();
		AppComponents.getFolderIconScanner(this).removeListener(mainPage);
		AppComponents.getFileManager(this).removeListener(mainPage);
		AppComponents.getFileManager(this).stop();
		AppComponents.getFavoriteManager(this).removeListener(mainPage);
		AppComponents.getBookmarkStore(this).removeListener(mainPage);
	}

	/**
	 * 创建快捷方式
	 */
	public void createShortCut() {
		Intent shortcutIntent = new Intent();
		shortcutIntent
				.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否允许重复创建
		shortcutIntent.putExtra("duplicate", false);

		String processName = ThreadUtils.getCurrentProcessName(this);
		// A non-empty process name without "fteam" gets a name from a numeric resource id and the
		// dev icon; any other name gets app_name and the regular icon.
		if (!TextUtils.isEmpty(processName)
				&& !processName.contains("fteam")) {
			shortcutIntent
					.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
							.getString(2131427334));
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.new_shortcut_icon_dev);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
		} else {
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
					.getString(R.string.app_name));
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.new_shortcut_icon);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
		}

		// The shortcut opens this activity as a launcher entry in a new task, resetting the task
		// if needed.
		Intent startMMBrowser = new Intent(Intent.ACTION_MAIN);
		startMMBrowser.addCategory(Intent.CATEGORY_LAUNCHER);
		startMMBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startMMBrowser.setClass(getApplicationContext(), MainActivity.class);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startMMBrowser);
		sendBroadcast(shortcutIntent);
	}

	private void onExit() {
	}

	@Override
	public void onPageReady() {
		// Listeners are attached before start() so that events raised while the file manager
		// starts reach the page.
		AppComponents.getFileManager(this).addListener(mainPage);
		AppComponents.getFolderIconScanner(this).setEnabled(true);
		AppComponents.getFolderIconScanner(this).addListener(mainPage);
		AppComponents.getFavoriteManager(this).addListener(mainPage);
		AppComponents.getBookmarkStore(this).addListener(mainPage);

		AppComponents.getFavoriteManager(this).startWatching();
		AppComponents.getDataManager(this).refresh();
		AppComponents.getFileManager(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mainPage.refreshContent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mainPage != null) {
			// The cast expects the sdcard list adapter to be a SdcardListView.
			SdcardListView sl = (SdcardListView)mainPage.getSDCardFileListView().getFileAdapter();
			if(sl != null) {
				// The page stack is read back by loadPages() in onCreate.
				AppComponents.getSdcardListManager(this).savePages(sl.getPages());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only request code 201 is handled, and resultCode and data are not checked, so the
			// pending crop is finished even when the result is a cancel.
			case 201 : {
				WallPaperUtils.finishPendingCrop(this);
				break;
			}
		}
    }

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if(orientation != configuration.orientation) {
			orientation = configuration.orientation;
			if(mainPage!=null) {
				int contentWidth = ScreenUtils.getScreenWidth(this);
				// The content height leaves out the status bar, so the page is laid out in the
				// area below it.
				int contentHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);
				mainPage.onPageTransition(contentWidth, contentHeight);
			}
		}
	}

}
