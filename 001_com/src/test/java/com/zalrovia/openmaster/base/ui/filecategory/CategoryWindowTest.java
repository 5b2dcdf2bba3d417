/*
 * Launches the main activity over a seeded storage tree and checks the category tiles: their
 * counts, the window each tap starts, the badge for files added after the first scan, and the
 * hidden vault tile. A tile is found by its label text and walked up to its CategoryItemView. Taps
 * go through AppTestSupport.tap plus an idle of the main looper so the tile's gesture handling
 * runs. Started windows are built by hand from the intent Robolectric records and closed with
 * back. setUp clears the recorded analytics events so each test counts only its own.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.preferences.AppPreferences;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The category tiles of the main page: counts, "new" badges, and the windows they open (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class CategoryWindowTest {

	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		MobclickAgent.clear();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		AppTestSupport.makeFiles(root);
	}

	/**
	 * Walks up from the label's view to the first CategoryItemView; a label outside any tile runs
	 * off the view tree and the test fails.
	 */
	private static CategoryItemView tile(Activity main, int label) {
		View view = AppTestSupport.findText(main.getWindow().getDecorView(), main.getString(label)).get(0);
		while (!(view instanceof CategoryItemView)) {
			view = (View) view.getParent();
		}
		return (CategoryItemView) view;
	}

	/** A finger's tap (down, up) as the tile's gesture detector gets it. */
	private static void tap(View tile) {
		AppTestSupport.tap(tile);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The badge is the second child of the tile's first child; the tests depend on that layout.
	 */
	private static View badge(CategoryItemView tile) {
		return ((ViewGroup) tile.getChildAt(0)).getChildAt(1);
	}

	@Test
	public void tilesCountTheFilesAndOpenTheirWindows() throws Exception {
		Activity main = AppTestSupport.launch().get();
		// run gives the first scan time to fill the counts before they are read.
		AppTestSupport.run(1500);
		int[] labels = { R.string.category_pictures, R.string.category_music, R.string.category_videos,
				R.string.category_documents, R.string.category_apk, R.string.category_archives,
				R.string.category_favorites, R.string.category_apps, R.string.category_vault };
		// Paired by index with labels: windows[i] is the windowId a tap on labels[i] must send.
		int[] windows = { 4012, 4014, 4018, 4011, 4010, 4015, 4020, 4016, 4300 };
		// Keys 1-6 come from the file index, 9 from the favourites, 8 from the installed apps (this one).
		String[] counts = { "2", "1", "1", "1", "1", "1", "0", "1", null };
		for (int i = 0; i < labels.length; i++) {
			CategoryItemView tile = tile(main, labels[i]);
			if (counts[i] != null) {
				assertEquals(app.getString(labels[i]), 1, AppTestSupport.findText(tile, counts[i]).size());
			}
			tap(tile);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(windows[i], intent.getIntExtra("windowId", -1));
			Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
			assertFalse(window.isFinishing());
			assertFalse(AppTestSupport.findText(window.getWindow().getDecorView(), app.getString(labels[i])).isEmpty());
			// Back must finish each window so the next tap is checked on its own.
			window.onBackPressed();
			assertTrue(window.isFinishing());
		}
		// Each tap must report one CategoryClicks event, nine in all.
		int reported = 0;
		for (MobclickAgent.Event event : MobclickAgent.getEvents()) {
			reported += "CategoryClicks".equals(event.id) ? 1 : 0;
		}
		assertEquals(labels.length, reported);
	}

	@Test
	public void newFileBadgeShowsUntilItsCategoryIsOpened() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		// The files of the first scan are not new.
		assertEquals(View.GONE, badge(tile(main, R.string.category_music)).getVisibility());

		// A short pause keeps the new file's time after the first scan.
		Thread.sleep(10);
		AppTestSupport.write(new File(root, "Music/new.mp3"), new byte[16]);
		// What the folder watcher does on a change: scan again.
		AppComponents.getFileManager(app).start();
		AppTestSupport.run(1500);
		assertEquals(View.VISIBLE, badge(tile(main, R.string.category_music)).getVisibility());
		assertEquals(View.GONE, badge(tile(main, R.string.category_videos)).getVisibility());
		// The music count goes from 1 to 2 with the new file.
		assertEquals(1, AppTestSupport.findText(tile(main, R.string.category_music), "2").size());

		tap(tile(main, R.string.category_music));
		ActivityController<FunctionActivity> window = Robolectric.buildActivity(FunctionActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		AppTestSupport.run(500);
		window.get().onBackPressed();
		// The window runs through pause, stop and destroy so whatever it does on closing has
		// happened before the badge is read again.
		window.pause().stop().destroy();
		AppTestSupport.run(500);
		assertEquals(View.GONE, badge(tile(main, R.string.category_music)).getVisibility());
	}

	@Test
	public void hiddenVaultTileOpensOnADoubleTapOnly() throws Exception {
		((AppPreferences) AppComponents.getPrimaryStore(app)).setSecretBoxEnabled(true);
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(500);
		ViewGroup grid = (ViewGroup) main.findViewById(4023);
		// The vault tile is the ninth child of grid 4023.
		CategoryItemView vault = (CategoryItemView) grid.getChildAt(8);
		assertTrue(AppTestSupport.findText(vault, app.getString(R.string.category_vault)).isEmpty());

		tap(vault);
		// One tap starts nothing; only the second, as a double tap, opens window 4300.
		assertNull(shadowOf(main).getNextStartedActivity());
		tap(vault);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(4300, intent.getIntExtra("windowId", -1));
	}
}
