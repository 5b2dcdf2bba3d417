/*
 * Drives the archive window end to end under Robolectric: each test writes sample archives under
 * the emulated storage's Download folder, opens them through the archives tile or through
 * ReaderController, then taps rows, presses dialog buttons and checks what was started or
 * extracted. Rows are read from the ListView adapter's FSFileInfo items, so list checks compare
 * space-joined names rather than drawn text. Every tap and button press is followed by
 * AppTestSupport.run with a delay before the next check. setUp gives each test a fresh process
 * state and storage stats before any archive is written.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.module.reader.ReaderController;
import com.zalrovia.openmaster.reader.imageviewer.GalleryDataHolder;
import com.zalrovia.openmaster.reader.imageviewer.ImageViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Archives (issue 10): the list, browsing inside, opening and extracting entries, passwords, the formats. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveWindowTest {
	/** a.txt, dir/b.txt, dir/sub/c.txt of each sample archive. */
	static final String[][] TREE = { { "a.txt", "hello" }, { "dir/b.txt", "world" }, { "dir/sub/c.txt", "deep" } };
	/** A RAR 4 archive (made with rar): a.txt "hello\n", dir/b.txt "world\n". */
	static final String RAR = "526172211a0700cf907300000d00000000000000b2cc74e08023000000000000000000020000000000002150143003001000000064697211e07400802900060000000600000002a86138dd0000215014300900200000006469725c622e747874776f726c640a776b740080250006000000060000000220303a36000021501430050020000000612e74787468656c6c6f0ac43d7b00400700";
	/** A 7z with encrypted names (7z -psecret -mhe=on): a.txt "hello", d/b.txt "world". */
	static final String SEVEN_Z_HIDDEN = "377abcaf271c000470523e1ec0000000000000003e0000000000000070fe03601ecb99c157ec6d8343541f8235031930f34af11ba256b316dcc69a38f4dc885e6540d689b97d5f41286be1b6cc1f8eabec0a0759fb4630f059bb73f33e49f0b0913106ec9f4e9819be32eecdad158b055109daab94609c0dbfd7aef0c8902a9fe6cfa9a596b48a7c0c24d8a6ed7336099e584b6352efe5d72fcc498e807f658a70da972617e7d4015e5246ab2bb943101f904ce562a21c080f66567a2e534bc12cc48b04b70375ac29643374d5f136b449641f07d9ab626a25d3cbec69c8d4d4170620010980a000070b0100022406f1070112530f04c3eef4433518a51fc908cafd0a150423030101055d0010000001000c809380c20a01c686ad150000";

	private Application app;
	/**
	 * Emulated external storage directory; archives go under its Download folder, and extraction
	 * lands beside each archive.
	 */
	private File root;

	@Before
	public void setUp() throws Exception {
		// Gives each test a fresh app process state before the application and storage directory
		// are looked up.
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		// Registers 100000 blocks with 50000 free and 50000 available for the storage root, so
		// free-space queries on it return non-zero values under Robolectric.
		ShadowStatFs.registerStats(root, 100000, 50000, 50000);
	}

	/**
	 * Builds Download/<name> with zip4j: the three TREE text entries, then two PNG entries under
	 * pic/. All entries use ZIP standard encryption when a password is given, and none when it is
	 * null. The same ZipParameters object is reused, and only its entry name changes between adds.
	 */
	private File zip(String name, String password) throws Exception {
		File file = new File(root, "Download/" + name);
		file.getParentFile().mkdirs();
		ZipFile zip = password == null ? new ZipFile(file) : new ZipFile(file, password.toCharArray());
		ZipParameters p = new ZipParameters();
		if (password != null) {
			p.setEncryptFiles(true);
			p.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
		}
		for (String[] entry : TREE) {
			p.setFileNameInZip(entry[0]);
			zip.addStream(new java.io.ByteArrayInputStream(entry[1].getBytes("UTF-8")), p);
		}
		// An 8x8 bitmap compressed to PNG gives the pic entries valid image data for the
		// image-viewer test.
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 90, png);
		for (String image : new String[] { "pic/p1.png", "pic/p2.png" }) {
			p.setFileNameInZip(image);
			zip.addStream(new java.io.ByteArrayInputStream(png.toByteArray()), p);
		}
		zip.close();
		return file;
	}

	/**
	 * Turns hex into bytes two characters at a time. Because the length is halved with integer
	 * division, an odd trailing character is dropped: "1a0" gives the single byte 0x1a.
	 */
	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	/**
	 * Looks up the window's ListView in its decor view through AppTestSupport.find.
	 */
	private static ListView list(Activity window) {
		return AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
	}

	/**
	 * Joins the a field of each adapter item, in adapter order, with single spaces. An empty
	 * adapter gives the empty string, which the hidden-names test expects after a wrong password.
	 */
	private static String rows(Activity window) {
		ListView list = list(window);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are cast to FSFileInfo; any other item type fails the test with a
			// ClassCastException.
			names.append(names.length() == 0 ? "" : " ").append(((FSFileInfo) list.getAdapter().getItem(i)).a);
		}
		return names.toString();
	}

	/**
	 * Clicks the first row whose a field equals name, passing a freshly built row view and using
	 * the position as the id, then waits 600 ms. A name that is not listed fails with an
	 * AssertionError instead of tapping nothing.
	 */
	private static void tap(Activity window, String name) throws Exception {
		ListView list = list(window);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((FSFileInfo) list.getAdapter().getItem(i)).a)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				AppTestSupport.run(600);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** The archive window as a tap on an archive file opens it (ReaderController). */
	private Activity openFile(File archive) throws Exception {
		// A bare host Activity acts as the caller. The intent ReaderController starts is recorded
		// by the host's shadow, and the window is then built from it by hand, because Robolectric
		// does not launch started activities itself.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new ReaderController(host).openFile(archive.getPath());
		Activity window = Robolectric.buildActivity(FunctionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		AppTestSupport.run(600);
		return window;
	}

	/**
	 * Returns the most recent dialog only while it is showing, so a dismissed dialog reads as
	 * null.
	 */
	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Clicks the first view whose text matches the string resource, then waits 800 ms for the
	 * button's action to take effect.
	 */
	private void press(Dialog dialog, int label) throws Exception {
		AppTestSupport.findText(dialog.getWindow().getDecorView(), app.getString(label)).get(0).performClick();
		AppTestSupport.run(800);
	}

	/**
	 * Types into the showing dialog's EditText, then presses the button labelled with resource
	 * 2131427344. With no dialog showing, this fails with a NullPointerException.
	 */
	private void answer(String password) throws Exception {
		Dialog dialog = dialog();
		AppTestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
		press(dialog, 2131427344);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * a.txt and b.txt are trimmed because the RAR sample's entries end with a newline. c.txt is
	 * compared exactly, and only when depth is above 2, which the two-level RAR sample never
	 * reaches.
	 */
	private static void assertTree(File dir, int depth) throws Exception {
		assertEquals("hello", read(new File(dir, "a.txt")).trim());
		assertEquals("world", read(new File(dir, "dir/b.txt")).trim());
		if (depth > 2) {
			assertEquals("deep", read(new File(dir, "dir/sub/c.txt")));
		}
	}

	@Test
	public void archiveListTabsAndBrowseIntoFoldersAndBack() throws Exception {
		// This unencrypted zip is the only archive on storage, so the archive list holds one row.
		zip("Photos.zip", null);
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		Intent intent = AppTestSupport.tapTile(main, R.string.category_archives);
		assertEquals(4015, intent.getIntExtra("windowId", 0));
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(1500);
		View decor = window.getWindow().getDecorView();
		// Exactly one view reads zip, the tab for the only format present.
		assertEquals(1, AppTestSupport.findText(decor, "zip").size());
		assertEquals("Photos.zip", rows(window));

		// Inside the archive only the top level is listed: a.txt plus the folders dir and pic, not
		// their nested paths.
		tap(window, "Photos.zip");
		assertEquals("a.txt dir pic", rows(window));
		assertEquals(1, AppTestSupport.findText(decor, app.getString(2131427551)).size());
		tap(window, "dir");
		assertEquals("b.txt sub", rows(window));
		tap(window, "sub");
		assertEquals("c.txt", rows(window));
		// Each back press pops one folder level. The third press returns to the archive list
		// instead of closing the window, which the isFinishing check confirms.
		window.onBackPressed();
		AppTestSupport.run(300);
		assertEquals("b.txt sub", rows(window));
		window.onBackPressed();
		AppTestSupport.run(300);
		assertEquals("a.txt dir pic", rows(window));
		window.onBackPressed();
		AppTestSupport.run(300);
		assertEquals("Photos.zip", rows(window));
		assertFalse(window.isFinishing());
	}

	@Test
	public void entryOpensImagesInViewerAndTextInReader() throws Exception {
		Activity window = openFile(zip("Photos.zip", null));
		tap(window, "pic");
		// p2.png is the second image in pic, so the viewer gets position 1, and the gallery holder
		// receives both images of the folder.
		tap(window, "p2.png");
		Intent viewer = shadowOf(window).getNextStartedActivity();
		assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getBundleExtra("bundle").getInt("position"));
		assertEquals(2, GalleryDataHolder.getInstance().items.size());
		// Back returns from pic to the archive root before the text entry is tapped.
		window.onBackPressed();
		AppTestSupport.run(300);
		tap(window, "a.txt");
		Intent reader = shadowOf(window).getNextStartedActivity();
		// Text entries go to window 4013, with filePath naming an extracted copy whose content is
		// exactly hello, with no trailing newline.
		assertEquals(4013, reader.getIntExtra("windowId", 0));
		assertEquals("hello", read(new File(reader.getStringExtra("filePath"))));
	}

	@Test
	public void extractAllAfterBrowsingKeepsTheTree() throws Exception {
		File archive = zip("Photos.zip", null);
		Activity window = openFile(archive);
		// Browsing into dir and back first shows that extract-all works from the root after
		// navigation, not only in a fresh window.
		tap(window, "dir");
		window.onBackPressed();
		AppTestSupport.run(300);
		// Clicking view 1004 extracts the whole archive. After 1500 ms a dialog is showing that
		// contains resource string 2131427552.
		window.findViewById(1004).performClick();
		AppTestSupport.run(1500);
		assertNotNull(dialog());
		assertEquals(1, AppTestSupport.findText(dialog().getWindow().getDecorView(), app.getString(2131427552)).size());
		// The target folder is the archive name lower-cased, without its extension, next to the
		// archive: Photos.zip extracts to photos.
		File out = new File(archive.getParentFile(), "photos");
		assertTree(out, 3);
		assertTrue(new File(out, "pic/p1.png").length() > 0);
	}

	@Test
	public void passwordZipCancelThenWrongThenRight() throws Exception {
		// ZIP standard encryption leaves entry names readable, so the list shows without a
		// password, and only opening an entry asks for one.
		Activity window = openFile(zip("locked.zip", "secret"));
		assertEquals("a.txt dir pic", rows(window));
		tap(window, "a.txt");
		// Pressing 2131427340 on the prompt starts nothing.
		press(dialog(), 2131427340);
		assertNull(shadowOf(window).getNextStartedActivity());
		tap(window, "a.txt");
		// A wrong password starts nothing and brings up a dialog containing resource string
		// 2131427553. Its 2131427556 button brings back a prompt with an EditText for the second
		// try.
		answer("wrong");
		Dialog wrong = dialog();
		assertEquals(1, AppTestSupport.findText(wrong.getWindow().getDecorView(), app.getString(2131427553)).size());
		assertNull(shadowOf(window).getNextStartedActivity());
		press(wrong, 2131427556);
		answer("secret");
		Intent reader = shadowOf(window).getNextStartedActivity();
		assertEquals("hello", read(new File(reader.getStringExtra("filePath"))));
	}

	@Test
	public void hiddenNames7zAsksOnOpenSaysWrongAndCancelCloses() throws Exception {
		File archive = new File(root, "Download/hidden.7z");
		// With its names encrypted, this archive makes the window ask for the password as soon as
		// it opens, before anything is listed.
		AppTestSupport.write(archive, hex(SEVEN_Z_HIDDEN));
		Activity first = openFile(archive);
		// Pressing 2131427340 on that first prompt finishes the window, since nothing can be
		// listed.
		press(dialog(), 2131427340);
		assertTrue(first.isFinishing());
		Activity window = openFile(archive);
		answer("wrong");
		// After a wrong password the list stays empty and the window stays open.
		assertEquals("", rows(window));
		press(dialog(), 2131427556);
		answer("secret");
		assertEquals("a.txt d", rows(window));
	}

	@Test
	public void sevenZipTarGzAndRarListAndExtractAll() throws Exception {
		File dir = new File(root, "Download");
		dir.mkdirs();
		File sevenZ = new File(dir, "Seven.7z");
		// Commons Compress writes only the three file entries; no directory entries are added.
		try (SevenZOutputFile out = new SevenZOutputFile(sevenZ)) {
			for (String[] entry : TREE) {
				SevenZArchiveEntry e = new SevenZArchiveEntry();
				e.setName(entry[0]);
				out.putArchiveEntry(e);
				out.write(entry[1].getBytes("UTF-8"));
				out.closeArchiveEntry();
			}
		}
		// Tar entries need their size set before the data is written. entry[1].length() equals the
		// byte count only because the TREE contents are ASCII.
		File tarGz = new File(dir, "Tree.tar.gz");
		try (OutputStream file = new FileOutputStream(tarGz);
				TarArchiveOutputStream out = new TarArchiveOutputStream(new GzipCompressorOutputStream(file))) {
			for (String[] entry : TREE) {
				TarArchiveEntry e = new TarArchiveEntry(entry[0]);
				e.setSize(entry[1].length());
				out.putArchiveEntry(e);
				out.write(entry[1].getBytes("UTF-8"));
				out.closeArchiveEntry();
			}
		}
		File rar = new File(dir, "Old.rar");
		// The RAR sample holds only a.txt and dir/b.txt, so its check below stops at depth 2.
		AppTestSupport.write(rar, hex(RAR));
		// Each archive opens in its own window, and the archive name is the assertion message, so
		// a failure names the format.
		for (File archive : new File[] { sevenZ, tarGz, rar }) {
			Activity window = openFile(archive);
			assertEquals(archive.getName(), "a.txt dir", rows(window));
			tap(window, "dir");
			// The check uses startsWith because the RAR's dir holds only b.txt, while the others
			// also list sub.
			assertTrue(archive.getName(), rows(window).startsWith("b.txt"));
			window.onBackPressed();
			AppTestSupport.run(300);
			window.findViewById(1004).performClick();
			AppTestSupport.run(1500);
			// Only the last extension is cut from the lower-cased name: Tree.tar.gz extracts to
			// tree.tar, Seven.7z to seven and Old.rar to old.
			String name = archive.getName().toLowerCase();
			assertTree(new File(dir, name.substring(0, name.lastIndexOf('.'))), archive == rar ? 2 : 3);
		}
	}
}
