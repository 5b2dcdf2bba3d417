/*
 * Drives the videos window end to end under Robolectric. setUp writes nine 1 KB video files across
 * four folders of fresh external storage. openVideos launches the main activity, taps the videos
 * tile and builds a FunctionActivity from the intent the tile fires. The helpers list, names and
 * tap read and click the VideoFileList adapter of the newest ListView, so each test works on
 * whichever page is on top. The tests check the grouped listing with a series page and back, the
 * intent that hands a file to an outside player, and the copy intent sent for a checked series.
 */
package com.zalrovia.openmaster.base.ui.filecategory.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.ListView;

import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The videos window from the start: folders and series, a series page, playing, copying (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class VideoWindowTest {

	private File root;

	@Before
	public void setUp() throws Exception {
		// A new process comes first, so no state from an earlier test reaches the files written
		// here or the listing built from them.
		AppTestSupport.newProcess();
		root = Environment.getExternalStorageDirectory();
		for (String name : new String[] { "Download/Travel Show Ep 2.mp4", "Download/Travel Show Ep 10.mp4",
				"Download/Travel Show Ep 1.mp4", "Download/party.mp4", "Movies/film.mkv", "Movies/trailer.mp4", "DCIM/Camera/VID_0001.mp4",
				"DCIM/Camera/VID_0002.mp4", "Clips/skate.avi" }) {
			// The episodes are written as 2, 10, 1, yet the series page must list them as 1, 2,
			// 10, an order that plain text sorting does not give, because it puts 10 before 2.
			AppTestSupport.write(new File(root, name), new byte[1024]);
		}
	}

	private Activity openVideos() throws Exception {
		Activity main = AppTestSupport.launch().get();
		// Each AppTestSupport.run follows a step that starts work, so the assertions read the
		// views only after it; the first listing of storage gets the longest wait.
		AppTestSupport.run(1500);
		Intent intent = AppTestSupport.tapTile(main, R.string.category_videos);
		// The tile's intent must carry window id 4018, and the same intent then builds the window,
		// as startActivity would.
		assertEquals(4018, intent.getIntExtra("windowId", 0));
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(1500);
		return window;
	}

	private static ListView list(Activity window) {
		List<ListView> found = AppTestSupport.findAll(window.getWindow().getDecorView(), ListView.class);
		// Takes the last ListView in tree order. After a series is opened this is the series list,
		// which the first test checks by comparing it with the root list.
		return found.get(found.size() - 1);
	}

	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (Object item : ((VideoFileList) list.getAdapter()).getDataList()) {
			FSFileInfo info = (FSFileInfo) item;
			// Each entry is written as its i field, or as a when i is null, plus "(childCount)"
			// when d is set, and each ends in "; ". For example, Movies(2); Camera(2); ... is the
			// expected root listing.
			names.append(info.i != null ? info.i : info.a).append(info.d ? "(" + info.childCount + ")" : "").append("; ");
		}
		return names.toString();
	}

	private static FSFileInfo tap(ListView list, String name) {
		List data = ((VideoFileList) list.getAdapter()).getDataList();
		for (int i = 0; i < data.size(); i++) {
			FSFileInfo info = (FSFileInfo) data.get(i);
			if (name.equals(info.i != null ? info.i : info.a)) {
				// The adapter position is used as the child index, which holds only while every
				// row is on screen with nothing scrolled.
				list.performItemClick(list.getChildAt(i), i, i);
				return info;
			}
		}
		// Fails the test and names the missing row when no entry matches.
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void foldersAndSeriesShowInOrderAndAGroupOpensItsVideos() throws Exception {
		Activity window = openVideos();
		ListView root = list(window);
		// Folders and the series come first with their counts, then the two single videos; the
		// three Travel Show episodes collapse into one series row.
		assertEquals("Movies(2); Camera(2); Travel Show(3); party.mp4; skate.avi; ", names(root));

		tap(root, "Travel Show");
		AppTestSupport.run(800);
		ListView series = list(window);
		assertTrue(series != root);
		assertEquals("Travel Show Ep 1.mp4; Travel Show Ep 2.mp4; Travel Show Ep 10.mp4; ", names(series));

		// Back on the series page must return to the very same root list object and must not
		// finish the window.
		window.onBackPressed();
		AppTestSupport.run(300);
		assertEquals(root, list(window));
		assertTrue(!window.isFinishing());
	}

	@Test
	public void videoTapOpensTheOutsidePlayer() throws Exception {
		ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(player);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataType("video/*");
		packages.addIntentFilterForActivity(player, filter);
		ListView root = list(openVideos());
		FSFileInfo party = tap(root, "party.mp4");
		AppTestSupport.run(300);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		// The played path must equal the tapped entry's b field.
		assertEquals(party.b, play.getData().getPath());
		assertEquals(player, play.getComponent());
	}

	@Test
	public void checkedSeriesIsCopiedAsItsVideos() throws Exception {
		Activity window = openVideos();
		ListView root = list(window);
		VideoFileList adapter = (VideoFileList) root.getAdapter();
		// The series row is third from the end, ahead of the two single videos: five rows give
		// index 2. The next assert prints the whole listing if that is wrong.
		int series = names(root).split("; ").length - 3;
		assertEquals(names(root), "Travel Show(3)", names(root).split("; ")[series]);
		// A long press on the row is expected to start edit mode with the series checked.
		root.getOnItemLongClickListener().onItemLongClick(root, root.getChildAt(series), series, series);
		AppTestSupport.run(200);
		assertTrue(adapter.isEditMode());
		// After this call the window must have started the copy window, 4017 with sdCardMode 1,
		// whose srcfiles hold the three episode files rather than the single series row.
		adapter.setEditMode(true);
		Intent copy = shadowOf(window).getNextStartedActivity();
		assertEquals(4017, copy.getIntExtra("windowId", 0));
		assertEquals(1, copy.getIntExtra("sdCardMode", 0));
		ArrayList<FSFileInfo> sources = copy.getParcelableArrayListExtra("srcfiles");
		assertEquals(3, sources.size());
		for (FSFileInfo source : sources) {
			assertTrue(source.a, source.a.startsWith("Travel Show Ep "));
		}
	}
}
