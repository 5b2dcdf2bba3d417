/*
 * Launches the app through AppTestSupport.launch and checks its FileMainPage: tabs and category
 * tiles, tab persistence through AppComponents' primary store, the one-time shortcut and cache
 * cleanup, the back-key exit and the saving of the storage page stack. Each test starts from
 * newProcess with a DCIM/Camera folder on the storage. Several tests launch a second activity in
 * the same test to see what a fresh start restores.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.zalrovia.openmaster.module.BaseModule;
import com.zalrovia.openmaster.preferences.AppPreferences;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start and its main page (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		// DCIM/Camera exists before launch, so the storage list has a DCIM entry to open.
		new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
	}

	/**
	 * Takes the content view's first child as the FileMainPage; any other layout root fails with
	 * ClassCastException.
	 */
	private static FileMainPage mainPage(Activity activity) {
		return (FileMainPage) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void mainPageShowsTabsTilesAndMoreButton() throws Exception {
		Activity activity = AppTestSupport.launch().get();
		// 1.5 s of real time lets the file index count categories before hasCategoryCounts is
		// checked below.
		AppTestSupport.run(1500);
		View root = activity.getWindow().getDecorView();
		FileMainPage page = mainPage(activity);
		// Tab labels are searched only under page.getTab(), so the same text elsewhere on the page
		// does not count.
		for (int tab : new int[] { R.string.category_tab_file_category, R.string.category_tab_sdcard }) {
			assertEquals(1, AppTestSupport.findText(page.getTab(), app.getString(tab)).size());
		}
		for (int label : new int[] { R.string.category_pictures, R.string.category_music, R.string.category_videos,
				R.string.category_documents, R.string.category_apk, R.string.category_archives,
				R.string.category_favorites, R.string.category_apps, R.string.category_vault }) {
			// The label is the assertion message, so a failure names the tile; each label must
			// appear exactly once among the shown views.
			assertEquals(app.getString(label), 1, AppTestSupport.findText(root, app.getString(label)).size());
		}
		// Only checks that a view with id 4000 exists and that its parent, not the view itself,
		// takes clicks.
		View more = root.findViewById(4000);
		assertNotNull(more);
		assertTrue(((View) more.getParent()).isClickable());
		// onPageReady ran once the tab labels were built: the file index was started and has counted.
		assertTrue(AppComponents.getFileManager(app).hasCategoryCounts());
	}

	@Test
	public void tabSwitchByClickAndSwipeIsSavedAndRestored() throws Exception {
		Activity activity = AppTestSupport.launch().get();
		FileMainPage page = mainPage(activity);
		assertEquals(0, page.getPager().getCurrentItem());
		View storageTab = AppTestSupport.findText(page, app.getString(R.string.category_tab_sdcard)).get(0);
		// The label itself need not be clickable; the click goes to its nearest clickable
		// ancestor.
		AppTestSupport.clickableParent(storageTab).performClick();
		AppTestSupport.run(100);
		assertEquals(1, page.getPager().getCurrentItem());
		// The new index is in the primary store right away, without the activity being stopped.
		assertEquals(1, AppComponents.getPrimaryStore(app).getLastPageIndex());

		// A second launch in the same process opens on tab 1, read back from the store.
		assertEquals(1, mainPage(AppTestSupport.launch().get()).getPager().getCurrentItem());

		// Changing the pager directly, as a swipe does, stores 0 too, so saving follows page
		// changes and not only tab clicks.
		page.getPager().setCurrentItem(0);
		assertEquals(0, AppComponents.getPrimaryStore(app).getLastPageIndex());
	}

	@Test
	public void shortcutAndCacheCleanupRunOnFirstRunOnly() throws Exception {
		// Once the start's background work is done, a cleanup that is due runs and is recorded as done.
		CountDownLatch idle = new CountDownLatch(1);
		// Waits up to 10 s for BaseModule's start work before the flag is cleared, so that work
		// cannot run the cleanup again afterwards.
		new BaseModule(app).execute(idle::countDown);
		assertTrue(idle.await(10, TimeUnit.SECONDS));
		// commit writes at once, so the cleanup run on the next line sees one_time_flags_done
		// removed.
		app.getSharedPreferences(AppPreferences.PREFS_NAME, 0).edit().remove("one_time_flags_done").commit();
		new CacheCleanupTask((TTFileMasterApplication) app).run();
		assertFalse(AppComponents.getSecondaryStore(app).checkFlag(32));

		// Two launches in one process must send exactly one INSTALL_SHORTCUT broadcast, and it
		// must carry a shortcut intent.
		AppTestSupport.launch();
		AppTestSupport.launch();
		int sent = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				sent++;
				assertNotNull(intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
			}
		}
		assertEquals(1, sent);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		Activity activity = AppTestSupport.launch().get();
		// One KeyEvent serves both presses: the first shows the double_for_exit toast without
		// finishing, the second comes at once, well within two seconds, and finishes the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(app.getString(R.string.double_for_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storagePageStackIsSavedOnStopAndRestoredOnCreate() throws Exception {
		ActivityController<? extends Activity> controller = AppTestSupport.launch();
		// 500 ms lets the storage list load its root before the entries are searched.
		AppTestSupport.run(500);
		SdcardListView list = (SdcardListView) mainPage(controller.get()).getSDCardFileListView().getFileAdapter();
		String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Opens the storage root, then DCIM, so the page stack is at least two deep; depth records
		// the exact size for the comparison after the restart.
		open(list, storage);
		open(list, storage + "/DCIM");
		int depth = list.getPages().size();
		// pause then stop makes the activity save its state; the run lets a background write
		// finish before the singletons are dropped.
		controller.pause().stop();
		AppTestSupport.run(500);

		// newProcess drops the in-memory state, so the restored stack can only come from what was
		// saved at stop.
		AppTestSupport.newProcess();
		SdcardListView restored = (SdcardListView) mainPage(AppTestSupport.launch().get()).getSDCardFileListView().getFileAdapter();
		List pages = restored.getPages();
		assertEquals(depth, pages.size());
		// The deepest page must be DCIM, so the order of the pages is kept and not only their
		// number.
		assertEquals(storage + "/DCIM", ((FilePageParam) pages.get(pages.size() - 1)).path);
	}

	private static void open(SdcardListView list, String path) throws Exception {
		for (Object item : list.getDataList()) {
			FSFileInfo info = (FSFileInfo) item;
			// An entry matches by the path of a FilePageParam in m when m is one, otherwise by b;
			// the first match is opened and given 500 ms to load, and a path that is not listed
			// fails the test.
			if (path.equals(info.m instanceof FilePageParam ? ((FilePageParam) info.m).path : info.b)) {
				list.openFileInfo((FSFileInfo) item);
				AppTestSupport.run(500);
				return;
			}
		}
		throw new AssertionError(path + " not listed");
	}
}
