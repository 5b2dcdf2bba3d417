/*
 * Drives the storage tab's edit mode under Robolectric and checks each file action against the
 * real files in the emulated external storage. Every test starts from a fresh process and the same
 * seeded tree, opens a folder through StorageTab, checks rows, then presses a toolbar button or a
 * popup entry through tab.menu. AppTestSupport.run lets the background work finish before bytes
 * are read back from disk. The assertions compare both the disk and the listed row names, so an
 * action must update the files and the shown list together. Toasts, dialogs and started activities
 * are read as the latest one the Robolectric shadows recorded.
 */
package com.zalrovia.openmaster.base.ui.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.zalrovia.openmaster.base.ui.list.sdcard.StorageTab;
import com.zalrovia.openmaster.base.ui.secret.SecretDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** File operations in edit mode (issue 5), from the storage tab. */
@RunWith(RobolectricTestRunner.class)
public class FileMenuControllerTest {
	/**
	 * The Robolectric application, used for strings, the package manager, the content resolver and
	 * the app's stores.
	 */
	private Application app;
	/**
	 * External storage root; every relative path given to read or File resolves against it.
	 */
	private File root;

	@Before
	public void setUp() throws Exception {
		// newProcess comes first so each test gets fresh app state. makeFiles then seeds the tree
		// the tests rely on, such as Download/tool.apk of 1024 bytes, Download/photos.zip of 22
		// bytes and Documents/notes.txt.
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		AppTestSupport.makeFiles(root);
	}

	/**
	 * Taps the internal storage title and then the folder name, so the tab lists that folder the
	 * way a user reaches it.
	 */
	private StorageTab open(String folder) throws Exception {
		StorageTab tab = new StorageTab();
		tab.tap(app.getString(R.string.page_title_internal_storage), folder);
		return tab;
	}

	/**
	 * Reads a whole file under root; a missing file throws and so fails the test.
	 */
	private byte[] read(String path) throws Exception {
		return Files.readAllBytes(new File(root, path).toPath());
	}

	@Test
	public void longPressStartsEditModeWithItsButtons() throws Exception {
		StorageTab tab = open("Download");
		// The first check puts the list into edit mode, which the next assert relies on.
		tab.check("tool.apk");
		assertTrue(tab.list.isEditMode());
		// All four action buttons must be visible once a row is checked.
		for (int id : new int[] { 4001, 4009, 4002, 4005 }) {
			assertEquals(View.VISIBLE, tab.button(id).getVisibility());
		}
		assertEquals(app.getString(R.string.edit_select_all), ((TextView) tab.button(1003)).getText().toString());
		tab.check("photos.zip");
		// With entry 0 only button 4005 is pressed, so the popup it opens stays up to be
		// inspected.
		tab.menu(4005, 0);
		// Two checked: no rename.
		assertFalse(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(1012).isEnabled());
		shadowOf(app).getLatestPopupWindow().dismiss();
		// Button 1004 leaves edit mode, which also drops the checks.
		tab.button(1004).performClick();
		assertFalse(tab.list.isEditMode());
		// Nothing checked: every action is refused.
		tab.list.enterEditMode();
		// With no row checked, 4002 must do nothing but toast the no-selection tip.
		tab.menu(4002, 0);
		assertEquals(app.getString(R.string.no_selection_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyAndMoveNeverOverwrite() throws Exception {
		// Documents/tool.apk already holds other bytes, so copying Download/tool.apk there must
		// leave "taken" in place.
		AppTestSupport.write(new File(root, "Documents/tool.apk"), "taken".getBytes("UTF-8"));
		// A folder two levels deep checks that folders are copied with their contents.
		AppTestSupport.write(new File(root, "Download/sub/deep/a.txt"), "folder bytes".getBytes("UTF-8"));
		// Distinct source bytes make it plain which copy of tool.apk survives.
		AppTestSupport.write(new File(root, "Download/tool.apk"), "tool bytes".getBytes("UTF-8"));
		StorageTab tab = open("Download");
		tab.check("tool.apk");
		tab.check("sub");
		// Entry 1013 copies: the asserts below find both sources still in Download. The
		// destination is then picked by tapping and confirmed with 1004.
		tab.menu(4005, 1013);
		tab.tap(app.getString(R.string.page_title_internal_storage), "Documents");
		tab.button(1004).performClick();
		// The copy runs off the main thread; run gives it time to finish before the disk is read.
		AppTestSupport.run(1000);
		assertArrayEquals("folder bytes".getBytes("UTF-8"), read("Documents/sub/deep/a.txt"));
		assertArrayEquals("taken".getBytes("UTF-8"), read("Documents/tool.apk"));
		assertArrayEquals("folder bytes".getBytes("UTF-8"), read("Download/sub/deep/a.txt"));
		assertArrayEquals("tool bytes".getBytes("UTF-8"), read("Download/tool.apk"));
		// The tab now shows Documents, and the copied folder must be among its rows.
		assertTrue(tab.names().contains("sub"));
		// No dialog may remain open once the copy is done.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// files are listed oldest first
		new File(root, "Documents/notes.txt").setLastModified(new File(root, "Music/song.mp3").lastModified() - 60000);
		// notes.txt was made a minute older than song.mp3, which fixes the final Music order: the
		// folder sub first, then notes.txt, then song.mp3.
		tab.check("notes.txt");
		tab.check("sub");
		// Entry 1014 moves: afterwards neither source exists in Documents.
		tab.menu(4005, 1014);
		tab.tap(app.getString(R.string.page_title_internal_storage), "Music");
		tab.button(1004).performClick();
		AppTestSupport.run(1000);
		assertArrayEquals("Notes of the day.\n".getBytes("UTF-8"), read("Music/notes.txt"));
		assertArrayEquals("folder bytes".getBytes("UTF-8"), read("Music/sub/deep/a.txt"));
		assertFalse(new File(root, "Documents/notes.txt").exists());
		assertFalse(new File(root, "Documents/sub").exists());
		assertEquals(Arrays.asList("sub", "notes.txt", "song.mp3"), tab.names());
	}

	@Test
	public void categoryListsMoveThroughThePickerWindow() throws Exception {
		Activity main = AppTestSupport.launch().get();
		// A raw list of FSFileInfo, the form launchFilePageWithSources takes.
		ArrayList sources = new ArrayList();
		sources.add(FSFileInfoFactory.create(new File(root, "Documents/notes.txt")));
		// What a category list's move (1014) does: FileListAdapter.setEditMode(false).
		PageLauncher.launchFilePageWithSources(main, FilePageFactory.createFilePageForPath(main, root.getAbsolutePath(), true), 2, sources);
		// Robolectric only records the start, so the picker FunctionActivity is built by hand from
		// that intent.
		Activity window = Robolectric.buildActivity(FunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppTestSupport.run(300);
		// The list page's adapter is the SdcardListView that holds the rows.
		SdcardListView list = (SdcardListView) AppTestSupport.find(window.getWindow().getDecorView(), FileListPage.class).getFileAdapter();
		// Steps through the rows until field a equals "Music"; if no row matches, the index runs
		// past the end and the test fails.
		int music = -1;
		while (!"Music".equals(((FSFileInfo) list.getDataList().get(++music)).a)) {
		}
		// Clicking the Music row opens it as the destination, and 1004 confirms the move into it.
		list.onItemClick(null, null, music, music);
		AppTestSupport.run(300);
		window.findViewById(1004).performClick();
		AppTestSupport.run(1000);
		assertArrayEquals("Notes of the day.\n".getBytes("UTF-8"), read("Music/notes.txt"));
		assertFalse(new File(root, "Documents/notes.txt").exists());
	}

	@Test
	public void deleteShowsTheTotalSizeAndRemovesRowsAndFiles() throws Exception {
		// tool.apk's 1024 bytes plus these 2000 make 3024 bytes, which the confirm dialog must
		// show as 3.0 KB.
		AppTestSupport.write(new File(root, "Download/sub/a.bin"), new byte[2000]);
		StorageTab tab = open("Download");
		tab.check("tool.apk");
		tab.check("sub");
		tab.menu(4002, 0);
		// run gives the size count time to finish before the dialog is read.
		AppTestSupport.run(500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// 1024 + 2000 bytes.
		String text = String.format(app.getString(R.string.batch_delete_tips), "3.0 KB");
		assertEquals(1, AppTestSupport.findText(dialog.getWindow().getDecorView(), text).size());
		StorageTab.press(R.string.dialog_del_confirm);
		AppTestSupport.run(500);
		assertFalse(new File(root, "Download/tool.apk").exists());
		assertFalse(new File(root, "Download/sub").exists());
		// Only photos.zip is left, so both checked rows were dropped from the list.
		assertEquals(Arrays.asList("photos.zip"), tab.names());
		assertFalse(tab.list.isEditMode());
	}

	@Test
	public void renameSelectsTheBaseNameAndRefusesTakenOrBlankNames() throws Exception {
		StorageTab tab = open("Download");
		tab.check("tool.apk");
		EditText name = renameDialog(tab);
		// Only the base name "tool" is selected, so typing replaces it and keeps ".apk".
		assertEquals("tool", name.getText().subSequence(name.getSelectionStart(), name.getSelectionEnd()).toString());
		name.setText("photos.zip");
		StorageTab.press(R.string.button_ok);
		// A name taken in the same folder is refused, and photos.zip keeps its 22 zero bytes.
		assertEquals(app.getString(R.string.new_folder_error_exist), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new byte[22], read("Download/photos.zip"));

		tab.check("tool.apk");
		renameDialog(tab).setText("");
		StorageTab.press(R.string.button_ok);
		// An empty name is refused with its own toast.
		assertEquals(app.getString(R.string.new_folder_error_blank), ShadowToast.getTextOfLatestToast());

		tab.check("tool.apk");
		renameDialog(tab).setText("app.apk");
		StorageTab.press(R.string.button_ok);
		assertEquals(app.getString(R.string.rename_done), ShadowToast.getTextOfLatestToast());
		// The content moves under the new name: app.apk holds tool.apk's 1024 zero bytes.
		assertArrayEquals(new byte[1024], read("Download/app.apk"));
		assertFalse(new File(root, "Download/tool.apk").exists());
		assertTrue(tab.names().contains("app.apk"));
		assertFalse(tab.names().contains("tool.apk"));
	}

	/**
	 * Needs exactly one checked row, since with two the rename entry 1012 is disabled; returns the
	 * EditText of the dialog that opens.
	 */
	private EditText renameDialog(StorageTab tab) throws Exception {
		tab.menu(4005, 1012);
		return AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void sendOffersShareAppsAndRemembersThePick() throws Exception {
		// Both fake apps are registered for an ACTION_SEND of type application/zip, matching the
		// zip being sent.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("application/zip");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, app("org.example.mail", "Mail"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, app("org.example.chat", "Chat"));
		StorageTab tab = open("Download");
		tab.check("photos.zip");
		tab.menu(4001, 0);
		Dialog chooser = ShadowDialog.getLatestDialog();
		// clickableParent walks up from the "Mail" label to the view that takes the click.
		AppTestSupport.clickableParent(AppTestSupport.findText(chooser.getWindow().getDecorView(), "Mail").get(0)).performClick();
		AppTestSupport.run(200);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, started.getAction());
		assertEquals("org.example.mail", started.getComponent().getPackageName());
		// The picked package must lead the stored share priorities.
		assertTrue(AppComponents.getPrimaryStore(app).getSharePriorities().get(0).contains("org.example.mail"));
		assertFalse(tab.list.isEditMode());
	}

	/**
	 * Builds one share target for the package manager; the class name joins package and label,
	 * e.g. org.example.mail.Mail.
	 */
	private static ResolveInfo app(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + "." + label;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.nonLocalizedLabel = label;
		return info;
	}

	@Test
	public void favouriteIsSaved() throws Exception {
		StorageTab tab = open("Download");
		tab.check("photos.zip");
		tab.menu(4009, 0);
		// The toast comes at once; run then gives the save time before the store is queried.
		assertEquals(app.getString(R.string.favorite_add_succ), ShadowToast.getTextOfLatestToast());
		AppTestSupport.run(500);
		// The favourite is looked up by the file's absolute path and must match once.
		assertEquals(1, AppComponents.getFavoriteManager(app).query(new File(root, "Download/photos.zip").getAbsolutePath()).size());
		assertFalse(tab.list.isEditMode());
	}

	@Test
	public void moveToVaultFirstAsksForAPassword() throws Exception {
		StorageTab tab = open("Download");
		tab.check("photos.zip");
		tab.menu(4005, 1018);
		// The dialog must be a SecretDialog and still showing.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SecretDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void wallpaperWithoutACropAppSaysSo() throws Exception {
		StorageTab tab = open("DCIM");
		tab.tap("Camera");
		tab.check("beach.jpg");
		tab.menu(4005, 1017);
		// No activity is registered to crop the picture, so the entry must fail with the
		// wallpaper-failed toast.
		assertEquals(app.getString(R.string.wallpaper_set_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneIsSetOnTheMediaRowOrFailsAfterAScan() throws Exception {
		// tone.mp3 is in the media store, song.mp3 is not.
		ContentResolver resolver = app.getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Audio.Media.DISPLAY_NAME, "tone.mp3");
		row.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
		row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		android.net.Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
		// The fake media store picks the file's name.
		Cursor cursor = resolver.query(uri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
		assertTrue(cursor.moveToFirst());
		// The file is written where the store placed the row, so it appears in the Music listing
		// under that name.
		File tone = new File(cursor.getString(0));
		cursor.close();
		AppTestSupport.write(tone, new byte[100]);

		StorageTab tab = open("Music");
		tab.check("song.mp3");
		pickRingtone(tab);
		// Scanned, tried again 5 s later, then given up.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// Advancing the main looper by 5 seconds runs the retry, which then fails.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(app.getString(R.string.ringtone_set_failed), ShadowToast.getTextOfLatestToast());

		tab.check("song.mp3");
		tab.check(tone.getName());
		pickRingtone(tab);
		assertEquals(app.getString(R.string.ringtone_set_done), ShadowToast.getTextOfLatestToast());
		// (Robolectric's media store keeps no is_ringtone flag; the default ringtone is the row.)
		assertEquals(uri.toString(), Settings.System.getString(resolver, Settings.System.RINGTONE));
	}

	/**
	 * Resets toasts first so a null latest toast means none since; then picks entry 1016 and the
	 * first ringtone type in the chooser.
	 */
	private void pickRingtone(StorageTab tab) throws Exception {
		ShadowToast.reset();
		tab.menu(4005, 1016);
		Dialog chooser = ShadowDialog.getLatestDialog();
		AppTestSupport.clickableParent(AppTestSupport.findText(chooser.getWindow().getDecorView(),
				app.getResources().getStringArray(R.array.ringtone_setting_types)[0]).get(0)).performClick();
		AppTestSupport.run(100);
	}

	@Test
	public void compressPacksTheCheckedFilesBesideThem() throws Exception {
		AppTestSupport.write(new File(root, "Download/sub/a.txt"), "in a folder".getBytes("UTF-8"));
		StorageTab tab = open("Download");
		tab.check("tool.apk");
		tab.check("sub");
		tab.menu(4005, 1020);
		AppTestSupport.run(1000);
		// With tool.apk and the folder sub checked, the archive is expected at Download/sub.zip,
		// beside the sources.
		File zip = new File(root, "Download/sub.zip");
		assertEquals(String.format(app.getString(R.string.compress_done), "sub.zip"), ShadowToast.getTextOfLatestToast());
		java.util.zip.ZipFile archive = new java.util.zip.ZipFile(zip);
		// Entry sizes are uncompressed: tool.apk's 1024 bytes, and sub/a.txt keeps its folder path
		// and the 11 bytes of "in a folder".
		assertEquals(1024, archive.getEntry("tool.apk").getSize());
		assertEquals(11, archive.getEntry("sub/a.txt").getSize());
		archive.close();
	}
}
