/*
 * Exercises the pictures window opened from the main page's Pictures tile. It covers the album
 * list, the date-grouped picture wall and its check mode, the hand-off to the image viewer, and
 * the pick mode that returns a MediaStore uri. setUp writes one picture dated three days back
 * under the QQ folder and two current ones under Trips, so the albums, counts and date headers
 * have known values. openPictures builds window 4012 from the tile's intent with thirdCallMode
 * added, and wall switches to the All pictures tab before a test reads the grid.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.zalrovia.openmaster.reader.imageviewer.ImageViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pictures window from the start: albums, the picture wall, picking for another app (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class PictureWindowTest {

	private File root;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		MobclickAgent.clear();
		root = Environment.getExternalStorageDirectory();
		// One 64x48 bitmap of RGB (60, 120, 200) serves for every file, so an album cover can be
		// checked by the colour at its centre.
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(60, 120, 200));
		File old = new File(root, "tencent/QQ_Images/q.png");
		AppTestSupport.write(old, picture, Bitmap.CompressFormat.PNG);
		// Three days back in milliseconds is 3 * 24 * 3600 * 1000 = 259,200,000, which puts q.png
		// on an older date than the Trips pictures.
		old.setLastModified(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
		AppTestSupport.write(new File(root, "Trips/c.png"), picture, Bitmap.CompressFormat.PNG);
		AppTestSupport.write(new File(root, "Trips/d.jpg"), picture, Bitmap.CompressFormat.JPEG);
	}

	/** Taps the Pictures tile of the main page and starts the window it asks for. */
	private Activity openPictures(boolean thirdCall) throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		Intent intent = AppTestSupport.tapTile(main, R.string.category_pictures);
		assertEquals(4012, intent.getIntExtra("windowId", 0));
		// The extra goes on the tile's intent before the activity is built, so the window can read
		// it when it is created.
		intent.putExtra("thirdCallMode", thirdCall);
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(1500);
		return window;
	}

	private static PictureGridView wall(Activity window) throws Exception {
		View decor = window.getWindow().getDecorView();
		// Pressing the All pictures tab shows the wall; the first PictureGridView in the tree is
		// returned.
		AppTestSupport.clickableParent(AppTestSupport.findText(decor, "All pictures").get(0)).performClick();
		AppTestSupport.run(300);
		return AppTestSupport.findAll(decor, PictureGridView.class).get(0);
	}

	private static List<TextView> dateHeaders(PictureGridView grid) {
		List<TextView> headers = new ArrayList<TextView>();
		for (TextView text : AppTestSupport.findAll(grid, TextView.class)) {
			// Keeps texts shaped like a header: three word characters, a space, a day number, a
			// comma, a space and a four-digit year.
			if (text.getText().toString().matches("\\w{3} \\d+, \\d{4}")) {
				headers.add(text);
			}
		}
		return headers;
	}

	@Test
	public void albumsListKnownFoldersFirstWithCountsAndOpenTheirWall() throws Exception {
		Activity window = openPictures(false);
		ListView albums = AppTestSupport.findAll(window.getWindow().getDecorView(), ListView.class).get(0);
		// Only two folders hold pictures, so the list has two album rows.
		assertEquals(2, albums.getChildCount());
		// The QQ folder is older, yet goes first under its label.
		assertEquals(1, AppTestSupport.findText(albums.getChildAt(0), "QQ images").size());
		assertEquals(1, AppTestSupport.findText(albums.getChildAt(0), "1 items").size());
		assertEquals(1, AppTestSupport.findText(albums.getChildAt(1), "Trips").size());
		assertEquals(1, AppTestSupport.findText(albums.getChildAt(1), "2 items").size());
		// the album shows its newest picture
		boolean cover = false;
		for (ImageView icon : AppTestSupport.findAll(albums.getChildAt(1), ImageView.class)) {
			if (icon.getDrawable() instanceof BitmapDrawable) {
				Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
				int color = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
				// JPEG encoding can shift the colour slightly, so a total difference under 12
				// across the three channels counts as a match. Any icon that matches sets cover.
				cover |= Math.abs(Color.red(color) - 60) + Math.abs(Color.green(color) - 120) + Math.abs(Color.blue(color) - 200) < 12;
			}
		}
		assertTrue(cover);

		// Position 1 is Trips; its wall then shows the album title and two items.
		albums.performItemClick(albums.getChildAt(1), 1, 0);
		AppTestSupport.run(800);
		View decor = window.getWindow().getDecorView();
		assertEquals(1, AppTestSupport.findText(decor, "Trips").size());
		assertEquals(2, AppTestSupport.findAll(decor, PictureItemView.class).size());

		// the next album's wall shows its own pictures
		window.onBackPressed();
		AppTestSupport.run(300);
		// The album list is looked up again after Back, rather than reusing the earlier reference.
		albums = AppTestSupport.findAll(decor, ListView.class).get(0);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		AppTestSupport.run(800);
		assertEquals(1, AppTestSupport.findAll(decor, PictureItemView.class).size());
	}

	@Test
	public void wallGroupsByDateInColumnsChecksOnLongPressAndKeepsItsTab() throws Exception {
		Activity window = openPictures(false);
		PictureGridView grid = wall(window);
		List<MobclickAgent.Event> events = MobclickAgent.getEvents();
		assertEquals("PicTypeClick", events.get(events.size() - 1).id);
		// There are three columns and three items. Today's two pictures share a row, as their
		// equal tops show, and q.png sits under the second header.
		assertEquals(3, grid.getNumColumns());
		List<PictureItemView> items = AppTestSupport.findAll(grid, PictureItemView.class);
		assertEquals(3, items.size());
		// Two days: two headers, the two new pictures side by side under the first.
		assertEquals(2, dateHeaders(grid).size());
		assertEquals(items.get(0).getTop(), items.get(1).getTop());

		// A long press on an item's view 4036 enters check mode: every item shows its box 4035,
		// and the pressed item is checked.
		items.get(1).findViewById(4036).performLongClick();
		AppTestSupport.run(300);
		assertEquals(View.VISIBLE, items.get(0).findViewById(4035).getVisibility());
		assertTrue(items.get(1).isChecked());

		window.onBackPressed();
		// After two Backs the preference holds 1, the index of the tab the wall was on.
		window.onBackPressed();
		assertEquals(1, ((AppPreferences) AppComponents.getPrimaryStore(window)).getPictureTabIndex());
	}

	@Test
	public void aPictureAddedBeforeTheNextOpenJoinsItsDateAndItsAlbumsCount() throws Exception {
		// The window is opened and finished once first, so the second open is a return visit with
		// the new file already in place.
		openPictures(false).finish();
		AppTestSupport.run(300);
		File added = new File(root, "Trips/e.png");
		AppTestSupport.write(added, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
		// Six days back is a third date, so the wall gets a third header and Trips counts three
		// items.
		added.setLastModified(System.currentTimeMillis() - 6 * 24 * 3600 * 1000L);

		Activity window = openPictures(false);
		ListView albums = AppTestSupport.findAll(window.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(1, AppTestSupport.findText(albums.getChildAt(1), "3 items").size());
		assertEquals(3, dateHeaders(wall(window)).size());
	}

	@Test
	public void wallTapOpensTheViewerAtThatPicture() throws Exception {
		Activity window = openPictures(false);
		List<PictureItemView> items = AppTestSupport.findAll(wall(window), PictureItemView.class);
		// Tapping item 1 starts the viewer with position 1 and all three pictures in its list.
		items.get(1).findViewById(4036).performClick();
		Intent viewer = shadowOf(window).getNextStartedActivity();
		assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
		Bundle bundle = viewer.getBundleExtra("bundle");
		assertEquals(1, bundle.getInt("position"));
		assertEquals(3, bundle.getParcelableArrayList("fsinfo").size());
	}

	/** The MediaStore's images, holding one row: id 42 for the path. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Set by the test before the window queries the provider; query compares the selection
		 * argument with it.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { "_id" });
			// A row comes back only for the exact selection "(_data=?)" with the stored path as
			// its argument; any other query gets an empty cursor.
			if ("(_data=?)".equals(selection) && path.equals(args[0])) {
				rows.addRow(new Object[] { 42 });
			}
			return rows;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void thirdCallModeReturnsTheMediaStoreUri() throws Exception {
		String path = new File(root, "tencent/QQ_Images/q.png").getPath();
		Robolectric.setupContentProvider(MediaRows.class, "media");
		MediaRows.path = path;
		Activity window = openPictures(true);
		List<PictureItemView> items = AppTestSupport.findAll(wall(window), PictureItemView.class);
		// Item 2 is q.png, the oldest picture and so the last on the wall. In pick mode its tap
		// finishes the window with RESULT_OK and the images uri built from id 42.
		items.get(2).findViewById(4036).performClick();
		assertTrue(window.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
		assertEquals("content://media/external/images/media/42", shadowOf(window).getResultIntent().getDataString());
	}
}
