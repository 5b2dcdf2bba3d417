/*
 * Checks favourites end to end. Files and folders are marked from the storage list by a long press
 * and the favourite action, or saved directly through the favourite manager. They are then read
 * back from the favourites window, from the main page tile's count and from the manager's store.
 * The favourites window is built from the intent the main page's tile starts, and lists are
 * compared by the b path of each adapter item in order. One test restarts the process to show that
 * favourites whose files were deleted are dropped, while those still present remain.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Favourites (issue 12): added from a list, listed newest first, opened, removed, pruned. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		// The tests rely on makeFiles having created Documents/notes.txt, Music/song.mp3 and
		// Movies/clip.mp4 under the root.
		AppTestSupport.makeFiles(root);
	}

	private static FileMainPage mainPage(Activity activity) {
		// The main page is taken as the first child of the content frame; any other view there
		// fails the cast.
		return (FileMainPage) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Reads the adapter's data list directly, so rows that are not laid out still count.
	 */
	private static List<String> paths(ListView list) {
		List<String> paths = new ArrayList<String>();
		for (Object item : ((FileListAdapter) list.getAdapter()).getDataList()) {
			paths.add(((FSFileInfo) item).b);
		}
		return paths;
	}

	/** Runs the looper and background work, then the messages the app delays (its refresh after a change). */
	private static void settle(long millis) throws Exception {
		AppTestSupport.run(millis);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
	}

	/**
	 * Calls the long-click listener directly with a freshly built row view, using the position as
	 * the id. A list with no listener throws a NullPointerException.
	 */
	private static void longPress(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
	}

	/** Taps the favourites tile of the main page and opens the window it starts. */
	private Activity openFavourites(Activity main) throws Exception {
		View label = AppTestSupport.findText(mainPage(main), app.getString(R.string.category_favorites)).get(0);
		AppTestSupport.tap(AppTestSupport.clickableParent(label));
		AppTestSupport.run(100);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(4020, intent.getIntExtra("windowId", 0));
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(1000);
		return window;
	}

	/** Long-presses the row of the path in the storage list and taps favourite (4009). */
	private void favourite(SdcardListView storage, ListView list, String path) throws Exception {
		if (!paths(list).contains(path)) {
			for (Object item : storage.getDataList()) {
				FSFileInfo info = (FSFileInfo) item;
				// Folder items carry their path in a FilePageParam in field m; for other items,
				// field b holds it.
				String at = info.m instanceof FilePageParam ? ((FilePageParam) info.m).path : info.b;
				if (path.startsWith(at + "/")) {
					storage.openFileInfo(info);
					AppTestSupport.run(500);
					favourite(storage, list, path);
					return;
				}
			}
		}
		// A path that is neither listed nor inside a listed folder reaches this point with index
		// -1.
		longPress(list, paths(list).indexOf(path));
		((View) list.getParent().getParent()).findViewById(4009).performClick();
		AppTestSupport.run(1200);
	}

	@Test
	public void addedFromStorageListShowNewestFirstAndOpen() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(800);
		FileMainPage page = mainPage(main);
		// Switches the main page to the storage tab through the clickable parent of its label.
		AppTestSupport.clickableParent(AppTestSupport.findText(page.getTab(), app.getString(R.string.category_tab_sdcard)).get(0)).performClick();
		AppTestSupport.run(500);
		SdcardListView storage = (SdcardListView) page.getSDCardFileListView().getFileAdapter();
		ListView list = AppTestSupport.find(page.getSDCardFileListView(), ListView.class);
		String notes = new File(root, "Documents/notes.txt").getPath();
		String music = new File(root, "Music").getPath();
		favourite(storage, list, notes);
		assertEquals(app.getString(R.string.favorite_add_succ), ShadowToast.getTextOfLatestToast());
		// After popTo(1), the search for Music starts again from the rows then listed.
		storage.popTo(1);
		AppTestSupport.run(500);
		favourite(storage, list, music);
		assertEquals(2, AppComponents.getFavoriteManager(app).count());

		Activity window = openFavourites(main);
		ListView favourites = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		// Newest first: Music, saved second, comes before notes.
		assertEquals(Arrays.asList(music, notes), paths(favourites));
		// A folder opens in window 4017, with its path in the FilePageParam extra. A file opens in
		// window 4013, with its path in filePath.
		favourites.performItemClick(favourites.getAdapter().getView(0, null, favourites), 0, 0);
		Intent folder = shadowOf(window).getNextStartedActivity();
		assertEquals(4017, folder.getIntExtra("windowId", 0));
		assertEquals(music, ((FilePageParam) folder.getParcelableExtra("normalPageParams")).path);
		favourites.performItemClick(favourites.getAdapter().getView(1, null, favourites), 1, 0);
		Intent file = shadowOf(window).getNextStartedActivity();
		assertEquals(4013, file.getIntExtra("windowId", 0));
		assertEquals(notes, file.getStringExtra("filePath"));
	}

	/** Saves favourites as the list's favourite button does, one after the other. */
	private void save(String... names) throws Exception {
		for (String name : names) {
			List<FSFileInfo> items = new ArrayList<FSFileInfo>();
			// Each name is saved as its own one-item list, with a 700 ms wait before the next.
			items.add(FSFileInfoFactory.create(new File(root, name)));
			AppComponents.getFavoriteManager(app).save(items);
			AppTestSupport.run(700);
		}
	}

	private String tileCount(Activity main) {
		View label = AppTestSupport.findText(mainPage(main), app.getString(R.string.category_favorites)).get(0);
		ViewGroup tile = (ViewGroup) AppTestSupport.clickableParent(label);
		// The count is the text of the first child of the tile's third child, so a change to the
		// tile layout breaks this lookup.
		return ((TextView) ((ViewGroup) tile.getChildAt(2)).getChildAt(0)).getText().toString();
	}

	@Test
	public void removeTakesCheckedRowsOutOfListAndStore() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(500);
		save("Documents/notes.txt", "Music/song.mp3");
		Activity window = openFavourites(main);
		ListView favourites = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		// Row 0 is the newest favourite, song.mp3. Checking it and clicking 4008 removes it.
		longPress(favourites, 0);
		window.findViewById(4008).performClick();
		settle(500);

		String notes = new File(root, "Documents/notes.txt").getPath();
		assertEquals(Arrays.asList(notes), paths(favourites));
		FavManager manager = AppComponents.getFavoriteManager(app);
		assertEquals(1, manager.count());
		// query returns an empty list for a path that is no longer stored.
		assertTrue(manager.query(new File(root, "Music/song.mp3").getPath()).isEmpty());
		// query takes the path as a value, not as SQL.
		Cursor row = (Cursor) manager.query(notes).get(0);
		assertTrue(row.moveToFirst());
		assertEquals(notes, row.getString(0));
		row.close();
		// The main page tile already shows the reduced count of 1.
		assertEquals("1", tileCount(main));
	}

	@Test
	public void goneFilesAreDroppedOnTheNextStart() throws Exception {
		AppTestSupport.launch();
		AppTestSupport.run(500);
		// Movies is favourited as a folder. Its only file is deleted first, because File.delete
		// fails on a non-empty directory.
		save("Documents/notes.txt", "Music/song.mp3", "Movies");
		new File(root, "Music/song.mp3").delete();
		new File(root, "Movies/clip.mp4").delete();
		new File(root, "Movies").delete();

		// A new process and launch follow the deletions, and settle waits out the delayed work, so
		// the missing song and folder are gone from both the store and the tile.
		AppTestSupport.newProcess();
		Activity main = AppTestSupport.launch().get();
		settle(1500);
		assertEquals(1, AppComponents.getFavoriteManager(app).count());
		assertEquals("1", tileCount(main));
		Activity window = openFavourites(main);
		assertEquals(Arrays.asList(new File(root, "Documents/notes.txt").getPath()),
				paths(AppTestSupport.find(window.getWindow().getDecorView(), ListView.class)));
	}
}
