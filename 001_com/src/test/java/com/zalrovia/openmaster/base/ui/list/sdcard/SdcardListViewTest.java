/*
 * Exercises the storage tab through StorageTab, which launches the app and switches to that tab.
 * Each test builds files under fresh external storage with AppTestSupport.makeFiles, then taps
 * rows, toolbar buttons and popup items. It then reads the adapter's names, the shown text,
 * toasts, dialogs and started intents. The tests cover the storage home row with its space line,
 * browsing by row, path bar and back key together with the hidden-files setting, each sort key in
 * both directions, the new-folder dialog, which viewer or outside app a file opens in, and the
 * details dialog.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileDetailView;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.reader.imageviewer.ImageViewerActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The storage tab (issue 4): storage home, browsing, sort, new folder, opening files, details. */
@RunWith(RobolectricTestRunner.class)
public class SdcardListViewTest {
	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		// A fresh process per test keeps settings such as show-hidden-files from carrying over
		// into the next test.
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		AppTestSupport.makeFiles(root);
	}

	@Test
	public void homeListsStoragesWithTotalAndFreeSpace() throws Exception {
		// 1000 blocks of 4 KB, 250 of them free to the app.
		ShadowStatFs.registerStats(root, 1000, 300, 250);
		StorageTab tab = new StorageTab();
		// 1000 blocks × 4096 bytes = 4,096,000 bytes, shown as 3.9 MB total; 250 available blocks
		// × 4096 = 1,024,000 bytes, shown as 1000.0 KB free. The free figure therefore comes from
		// the available count (250), not the free count (300). The total label takes a colon, the
		// free label none, and two spaces separate the parts.
		String space = app.getString(R.string.file_total_size) + ":3.9 MB  " + app.getString(R.string.file_free_space)
				+ "1000.0 KB";
		assertEquals(1, AppTestSupport.findText(tab.row(app.getString(R.string.page_title_internal_storage)), space).size());
	}

	@Test
	public void browsesThreeDeepBackByCrumbAndBackKey() throws Exception {
		// The hidden entry under Documents and the empty folder under Movies are used by the later
		// steps of this test.
		new File(root, "Documents/.secret").mkdirs();
		new File(root, "Movies/Empty").mkdirs();
		StorageTab tab = new StorageTab();
		// The first tap is the home list's internal storage row; DCIM and Camera then walk two
		// levels down.
		tab.tap(storageName(), "DCIM", "Camera");
		assertEquals(Arrays.asList("beach.jpg"), tab.names());
		// The row's new-file mark sits in the middle of the row's first square.
		View mark = ((ViewGroup) tab.row("beach.jpg")).getChildAt(0);
		assertEquals((app.getResources().getDimensionPixelSize(R.dimen.list_item_height_single) - mark.getWidth()) / 2, mark.getLeft());
		PathNavigationBar bar = tab.list.getPathBar();
		assertEquals(1, AppTestSupport.findText(bar, "DCIM").size());
		assertEquals(1, AppTestSupport.findText(bar, "Camera").size());

		// The click goes to the nearest clickable ancestor of the DCIM crumb text; the Camera
		// crumb must then leave the bar.
		AppTestSupport.clickableParent(AppTestSupport.findText(bar, "DCIM").get(0)).performClick();
		AppTestSupport.run(300);
		assertEquals(Arrays.asList("Camera"), tab.names());
		assertTrue(AppTestSupport.findText(bar, "Camera").isEmpty());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back from DCIM returns to the storage root, not to the home list, without finishing the
		// activity; the root lists its six folders in name order.
		tab.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AppTestSupport.run(300);
		assertEquals(Arrays.asList("DCIM", "Documents", "Download", "Movies", "Music", "Pictures"), tab.names());
		assertFalse(tab.activity.isFinishing());

		// Hidden files show only when the setting says so.
		tab.tap("Documents");
		assertEquals(Arrays.asList("notes.txt"), tab.names());
		// The setting takes effect only when the folder is listed again, so the test goes back and
		// reopens Documents after changing it.
		AppComponents.getPrimaryStore(app).setShowHiddenFiles(true);
		tab.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AppTestSupport.run(300);
		tab.tap("Documents");
		assertEquals(Arrays.asList(".secret", "notes.txt"), tab.names());

		tab.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AppTestSupport.run(300);
		tab.tap("Movies", "Empty");
		assertTrue(tab.names().isEmpty());
		// An empty folder gives no rows and shows the no-file tip exactly once.
		assertEquals(1, AppTestSupport.findText(tab.list.listView, app.getString(R.string.public_empty_tip_no_file)).size());
	}

	@Test
	public void sortsByEachKeyBothWays() throws Exception {
		File dir = new File(root, "Sort");
		AppTestSupport.write(new File(dir, "b.txt"), new byte[300]);
		AppTestSupport.write(new File(dir, "c.apk"), new byte[100]);
		AppTestSupport.write(new File(dir, "a.zip"), new byte[200]);
		// Sizes (c 100, a 200, b 300 bytes) and times (c earliest, b latest) run against the name
		// order a, b, c. The extensions apk, txt and zip give a further order, so a wrong key
		// shows up as a wrong row order.
		new File(dir, "b.txt").setLastModified(3000000000000L);
		new File(dir, "c.apk").setLastModified(1000000000000L);
		new File(dir, "a.zip").setLastModified(2000000000000L);
		new File(dir, "folder").mkdirs();
		StorageTab tab = new StorageTab();
		tab.tap(storageName(), "Sort");
		// Each entry holds a popup item id under toolbar button 4007, followed by the four names
		// expected after the first tap on it.
		Object[][] keys = { { 1, "folder", "a.zip", "b.txt", "c.apk" }, { 2, "folder", "c.apk", "a.zip", "b.txt" },
				{ 3, "folder", "c.apk", "b.txt", "a.zip" }, { 4, "b.txt", "a.zip", "c.apk", "folder" } };
		for (Object[] key : keys) {
			// The first tap on an item sorts one way; tapping the same item again must reverse it.
			tab.menu(4007, (Integer) key[0]);
			assertEquals(Arrays.asList(key).subList(1, 5), tab.names());
			tab.menu(4007, (Integer) key[0]);
			// Reversed: a folder stays ahead of the files, except in size order.
			assertEquals(String.valueOf(key[0]), key[0].equals(4) ? Arrays.asList("folder", "c.apk", "a.zip", "b.txt")
					: Arrays.asList(key[1], key[4], key[3], key[2]), tab.names());
		}
	}

	@Test
	public void newFolderIsNamedUniquelyAndRefusesBlankAndTakenNames() throws Exception {
		// A folder with the default name already exists, so the dialog must propose that name with
		// 1 appended.
		new File(root, "Download/" + app.getString(R.string.new_folder)).mkdirs();
		StorageTab tab = new StorageTab();
		tab.tap(storageName(), "Download");
		String unique = app.getString(R.string.new_folder) + "1";

		EditText name = newFolderDialog(tab);
		assertEquals(unique, name.getText().toString());
		// The dialog's confirm button carries the rename text; pressing it creates the folder and
		// shows the success toast.
		StorageTab.press(R.string.rename);
		assertTrue(new File(root, "Download/" + unique).isDirectory());
		assertTrue(tab.names().contains(unique));
		assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());

		// A name of a single space is refused with the blank-name toast.
		newFolderDialog(tab).setText(" ");
		StorageTab.press(R.string.rename);
		assertEquals(app.getString(R.string.new_folder_error_blank), ShadowToast.getTextOfLatestToast());

		// tool.apk already exists as a file from makeFiles, so the name counts as taken, and that
		// file must stay untouched.
		newFolderDialog(tab).setText("tool.apk");
		StorageTab.press(R.string.rename);
		assertEquals(app.getString(R.string.new_folder_error_exist), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(root, "Download/tool.apk").isFile());

		// A slash in the name makes creation fail, with the general failure toast rather than the
		// blank or taken one.
		newFolderDialog(tab).setText("a/b");
		StorageTab.press(R.string.rename);
		assertEquals(app.getString(R.string.new_folder_failed), ShadowToast.getTextOfLatestToast());
	}

	private EditText newFolderDialog(StorageTab tab) throws Exception {
		// Item id 0 taps button 4006 alone, which opens the dialog without a popup.
		tab.menu(4006, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return AppTestSupport.find(dialog.getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void openingAFilePicksItsViewerOrAnOutsideApp() throws Exception {
		AppTestSupport.write(new File(root, "Download/data.xyz"), new byte[10]);
		AppTestSupport.write(new File(root, "Download/page.html"), "<p>".getBytes("UTF-8"));
		AppTestSupport.write(new File(root, "Download/Music/song.mp3"), new byte[10]);
		AppTestSupport.write(new File(root, "Download/Music/beach.jpg"), new byte[10]);
		StorageTab tab = new StorageTab();
		tab.tap(storageName(), "Download");
		// A jpg opens the built-in image viewer; an mp3 opens function window 4014 and, after
		// going back to Download, a zip opens 4015.
		assertEquals(ImageViewerActivity.class.getName(), opened(tab, "Music", "beach.jpg").getComponent().getClassName());
		assertEquals(4014, opened(tab, "song.mp3").getIntExtra("windowId", 0));
		tab.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppTestSupport.run(300);
		assertEquals(4015, opened(tab, "photos.zip").getIntExtra("windowId", 0));
		// Drains any started intent left over, so the next read returns the one that the tool.apk
		// tap starts.
		Intent install = shadowOf(app).getNextStartedActivity();
		tab.tap("tool.apk");
		install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("Download/tool.apk"));

		// No app takes the file: the "no program" dialog.
		tab.tap("data.xyz");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, AppTestSupport.findText(dialog.getWindow().getDecorView(), app.getString(R.string.file_open_no_program)).size());
		dialog.dismiss();

		// One app takes it: it is started; two: the chooser lists them.
		Intent view = new Intent(Intent.ACTION_VIEW);
		view.setDataAndType(android.net.Uri.fromFile(new File(root, "Download/page.html")), "text/html");
		// The registered intent carries the same file Uri and text/html type that the tap
		// resolves, so the shadow package manager matches it to this viewer.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer("org.example.one", "One"));
		tab.tap("page.html");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName("org.example.one", "org.example.one.One"), started.getComponent());
		// With a second viewer for the same intent, the tap shows a chooser dialog instead of
		// starting an app directly.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer("org.example.two", "Two"));
		tab.tap("page.html");
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, AppTestSupport.findText(dialog.getWindow().getDecorView(), "Two").size());
		dialog.dismiss();
		// The one music player package that the share list puts first is listed ahead of the others.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer("com.tencent.qqmusic", "Music"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer("com.example.three", "Three"));
		tab.tap("page.html");
		dialog = ShadowDialog.getLatestDialog();
		String labels = "";
		// Labels are joined in view order, so comparing their indexes checks the order of rows in
		// the chooser.
		for (TextView row : AppTestSupport.findAll(dialog.getWindow().getDecorView(), TextView.class)) {
			labels += row.getText() + ";";
		}
		assertTrue(labels, labels.indexOf("Music;") >= 0 && labels.indexOf("Music;") < labels.indexOf("Three;"));
		dialog.dismiss();

		// A file gone since the listing: a toast.
		new File(root, "Download/data.xyz").delete();
		// The row is still listed after the delete because nothing reloads the folder, so the tap
		// reaches a missing file.
		tab.tap("data.xyz");
		assertEquals(app.getString(R.string.ui_file_can_not_open), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Taps the path and returns the intent the tab's activity started. For a FunctionActivity
	 * window it also checks that filePath, when present, names the tapped file.
	 */
	private Intent opened(StorageTab tab, String... path) throws Exception {
		tab.tap(path);
		Intent intent = shadowOf(tab.activity).getNextStartedActivity();
		assertNotNull(path[path.length - 1], intent);
		if (FunctionActivity.class.getName().equals(intent.getComponent().getClassName())) {
			assertEquals(path[path.length - 1], intent.getStringExtra("filePath") == null ? path[path.length - 1]
					: new File(intent.getStringExtra("filePath")).getName());
		}
		return intent;
	}

	/**
	 * Builds a ResolveInfo for pkg with an activity named pkg plus "." plus label and with label
	 * as its nonLocalizedLabel, so the chooser shows label as its text.
	 */
	private static ResolveInfo viewer(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + "." + label;
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.nonLocalizedLabel = label;
		return info;
	}

	@Test
	public void detailsShowNameSizeAndPath() throws Exception {
		StorageTab tab = new StorageTab();
		tab.tap(storageName(), "Download");
		// Checking the row starts edit mode; toolbar button 4005 with popup item 1015 then opens
		// the details for it.
		tab.check("tool.apk");
		tab.menu(4005, 1015);
		Dialog dialog = ShadowDialog.getLatestDialog();
		FileDetailView details = AppTestSupport.find(dialog.getWindow().getDecorView(), FileDetailView.class);
		String path = new File(root, "Download/tool.apk").getAbsolutePath();
		assertEquals(1, AppTestSupport.findText(details, app.getString(R.string.filename) + "tool.apk").size());
		// The size comes from the background (the first number format is slow under Robolectric).
		String size = Formatter.formatFileSize(app, 1024);
		// Polls at most 100 times with 100 ms runs each, about ten seconds, before the assertion
		// below reports a missing size.
		for (int i = 0; i < 100 && AppTestSupport.findText(details, size).isEmpty(); i++) {
			AppTestSupport.run(100);
		}
		assertEquals(1, AppTestSupport.findText(details, size).size());
		// Tapping the path must close the dialog, leave edit mode and open the folder that holds
		// the file.
		AppTestSupport.findText(details, path).get(0).performClick();
		AppTestSupport.run(300);
		assertFalse(dialog.isShowing());
		assertFalse(tab.list.isEditMode());
		Intent folder = shadowOf(app).getNextStartedActivity();
		assertEquals(new File(root, "Download").getAbsolutePath(),
				((FilePageParam) folder.getParcelableExtra("normalPageParams")).path);
	}

	private String storageName() {
		// The home row's title for internal storage; every browsing path starts with it.
		return app.getString(R.string.page_title_internal_storage);
	}
}
