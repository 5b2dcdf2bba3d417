/*
 * Covers the secret space from the main page. It tests setting up the password while moving files
 * in, signing in, browsing and restoring the vault, the forgot-password flow, the hidden tile, and
 * dropping records whose files are gone. setUp gives each test a fresh process, the standard
 * sample files and two text files with equal modification times. The helpers work together in this
 * order: moveIn stores the password 1234 and moves files through FileTransferPresenter, openVault
 * taps the vault tile and builds window 4300, enter taps digits on whichever password dialog is
 * showing, and settle drains the delayed work that moves and restores leave.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.utils.Md5Utils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionItemView;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.zalrovia.openmaster.base.ui.secret.SecretCode;
import com.zalrovia.openmaster.base.ui.secret.SecretDialog;
import com.zalrovia.openmaster.module.vault.FileTransferPresenter;
import com.zalrovia.openmaster.module.vault.VaultManager;
import com.zalrovia.openmaster.preferences.AppPreferences;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The secret space (issue 13): password set-up, sign-in, moving in, listing, restoring, the forgot flow. */
@RunWith(RobolectricTestRunner.class)
public class SecretSpaceTest {
	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		AppTestSupport.makeFiles(root);
		AppTestSupport.write(new File(root, "memo.txt"), "memo bytes".getBytes("UTF-8"));
		AppTestSupport.write(new File(root, "plan.txt"), "plan bytes".getBytes("UTF-8"));
		// One time for both documents, as the lists expect: rows of the same time go by name.
		new File(root, "plan.txt").setLastModified(new File(root, "memo.txt").lastModified());
	}

	private static FileMainPage mainPage(Activity activity) {
		// The main page is the first child of the activity's content view.
		return (FileMainPage) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Reads field a of each entry in the adapter's data list, in adapter order; the tests
		// compare these values with file names.
		for (Object item : ((FileListAdapter) list.getAdapter()).getDataList()) {
			names.add(((FSFileInfo) item).a);
		}
		return names;
	}

	private static void click(ListView list, String name, boolean longPress) {
		int position = names(list).indexOf(name);
		// A fresh row view is built from the adapter for the position, so the row need not be on
		// screen, and the position is passed as the id too.
		View row = list.getAdapter().getView(position, null, list);
		if (longPress) {
			// The long-click listener is called directly; in these tests that starts selection
			// mode, and later plain clicks add rows to it.
			list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		} else {
			list.performItemClick(row, position, position);
		}
	}

	/** Runs the looper and background work, then the messages the app delays. */
	private static void settle(long millis) throws Exception {
		AppTestSupport.run(millis);
		// The extra 600 ms of main-looper time runs messages the app posted with a delay.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
	}

	private static void touch(View view, long downTime) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The down and up are 40 ms apart at a down time the caller chooses, so successive taps
		// can be spaced exactly.
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 40, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Taps the digits on the dialog's number panel. */
	private static void enter(Dialog dialog, String digits) {
		int[] keys = { R.id.panel_0, R.id.panel_1, R.id.panel_2, R.id.panel_3, R.id.panel_4, R.id.panel_5,
				R.id.panel_6, R.id.panel_7, R.id.panel_8, R.id.panel_9 };
		for (char digit : digits.toCharArray()) {
			// Each character indexes the key array by its digit value: '3' - '0' = 3 picks
			// panel_3, and any other character would fall outside the array.
			dialog.findViewById(keys[digit - '0']).performClick();
		}
		ShadowLooper.idleMainLooper();
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.secret_input_title)).getText().toString();
	}

	private String passwordMd5() {
		return ((AppPreferences) AppComponents.getPrimaryStore(app)).getPasswordMd5();
	}

	/** Taps the vault tile (the last one; once, or twice quickly) and opens the window it starts, or returns null. */
	private Activity openVault(Activity main, int taps) throws Exception {
		GridView tiles = AppTestSupport.find(mainPage(main), GridView.class);
		// The vault tile is taken as the grid's last child.
		View tile = tiles.getChildAt(tiles.getChildCount() - 1);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < taps; i++) {
			// Taps start 100 ms apart, which is close enough together for two of them to open the
			// hidden tile.
			touch(tile, t + 100 * i);
		}
		AppTestSupport.run(100);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// No started activity means the taps did not open the vault, and the hidden-tile test
		// relies on that null.
		if (intent == null) {
			return null;
		}
		assertEquals(4300, intent.getIntExtra("windowId", 0));
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(500);
		return window;
	}

	/** Moves the files into the vault as the move-in menu does, with the password 1234 set up before. */
	private void moveIn(Activity activity, String... names) throws Exception {
		// The form that the set-up stores: the MD5 of the digit list's text.
		((AppPreferences) AppComponents.getPrimaryStore(app)).setPasswordMd5(Md5Utils.getMD5(Arrays.asList(1, 2, 3, 4).toString()));
		// The MD5 stored just above is of "[1, 2, 3, 4]", the text Arrays.asList gives. Sign-in
		// then accepts 1234, and the move finds a password already set.
		ArrayList<FSFileInfo> files = new ArrayList<FSFileInfo>();
		for (String name : names) {
			files.add(FSFileInfoFactory.create(new File(root, name)));
		}
		// Each file is wrapped by FSFileInfoFactory and moved the way the move-in menu does it;
		// settle lets the move finish.
		new FileTransferPresenter(activity).moveFiles(activity, files);
		settle(800);
	}

	/** Restores the vault's top entries of that name as the restore button does; returns those still hidden. */
	private ArrayList<Object> restore(Activity activity, String name) throws Exception {
		FileTransferPresenter vault = new FileTransferPresenter(activity);
		ArrayList<Object> files = new ArrayList<Object>();
		// getFilesByType(-1) gives the vault's top entries, and every entry whose field a equals
		// the name is restored in one call.
		for (Object item : vault.getFilesByType(-1)) {
			if (name.equals(((FSFileInfo) item).a)) {
				files.add(item);
			}
		}
		vault.copyFiles(activity, files);
		settle(800);
		// retainAll keeps only the entries still listed after the restore, which are the ones that
		// stayed hidden.
		files.retainAll(vault.getFilesByType(-1));
		return files;
	}

	@Test
	public void moveInFromStorageListSetsUpThePasswordFirst() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(800);
		FileMainPage page = mainPage(main);
		AppTestSupport.clickableParent(AppTestSupport.findText(page.getTab(), app.getString(R.string.category_tab_sdcard)).get(0)).performClick();
		AppTestSupport.run(300);
		// The storage tab's adapter is searched for the entry whose page parameter points at the
		// storage root, and that entry is opened to list the root.
		SdcardListView storage = (SdcardListView) page.getSDCardFileListView().getFileAdapter();
		for (Object item : storage.getDataList()) {
			FSFileInfo info = (FSFileInfo) item;
			if (info.m instanceof FilePageParam && root.getPath().equals(((FilePageParam) info.m).path)) {
				storage.openFileInfo(info);
			}
		}
		AppTestSupport.run(500);
		// The count under category key 5 is read before the move, to compare with the count after
		// it.
		int docs = AppComponents.getFileManager(app).getCategoryCounts().get(FilePageParam.getKey((byte) 5));
		ListView list = AppTestSupport.find(page.getSDCardFileListView(), ListView.class);
		// A long press on memo.txt starts selection, then taps add plan.txt and the Pictures
		// folder.
		click(list, "memo.txt", true);
		click(list, "plan.txt", false);
		click(list, "Pictures", false);
		// Button 4005 opens a popup whose item 1018 moves the selection in; with no password
		// stored yet, a set-up SecretDialog appears first.
		page.getSDCardFileListView().findViewById(4005).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(1018).performClick();

		Dialog setup = ShadowDialog.getLatestDialog();
		assertTrue(setup instanceof SecretDialog);
		// The first entry asks for the code again. A different second entry reports a conflict and
		// stores nothing. The next two matching entries close the dialog and store the MD5.
		enter(setup, "1234");
		assertEquals(app.getString(R.string.reinput_secret_code), title(setup));
		enter(setup, "1243");
		assertEquals(app.getString(R.string.pwd_conflict), title(setup));
		assertTrue(passwordMd5().isEmpty());
		enter(setup, "1234");
		enter(setup, "1234");
		assertFalse(setup.isShowing());
		assertFalse(passwordMd5().isEmpty());
		// Settling lets the move run after the set-up dialog closes.
		settle(1000);

		assertEquals(app.getString(R.string.vault_move_in_done), ShadowToast.getTextOfLatestToast());
		for (String name : new String[] { "memo.txt", "plan.txt", "Pictures" }) {
			assertFalse(new File(root, name).exists());
			assertFalse(names(list).contains(name));
		}
		// The whole Pictures folder moved, its Screenshots subfolder included, into the vault's
		// files directory.
		assertTrue(new File(VaultManager.getVaultFilesDir(app), "Pictures/Screenshots").isDirectory());
		// The two documents left the file index too.
		assertEquals(docs - 2, AppComponents.getFileManager(app).getCategoryCounts().get(FilePageParam.getKey((byte) 5)));
		// The first success shows the notice once; its positive button opens the settings window.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		AppTestSupport.findText(notice.getWindow().getDecorView(), app.getString(R.string.recent_notice)).get(0).performClick();
		assertEquals(4019, shadowOf(main).getNextStartedActivity().getIntExtra("windowId", 0));
	}

	@Test
	public void signInListsTheVaultOpensFoldersAndRestores() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(500);
		moveIn(main, "memo.txt", "plan.txt", "Pictures");
		Activity window = openVault(main, 1);
		Dialog signIn = ShadowDialog.getLatestDialog();
		assertTrue(signIn.isShowing());
		// A wrong code keeps the dialog open with the error in its title; the right one closes it.
		enter(signIn, "1111");
		assertEquals(app.getString(R.string.pwd_error), title(signIn));
		assertTrue(signIn.isShowing());
		enter(signIn, "1234");
		assertFalse(signIn.isShowing());

		ListView list = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		// The folder is listed before the files, and the files in name order, since setUp gave
		// them the same time.
		assertEquals(Arrays.asList("Pictures", "memo.txt", "plan.txt"), names(list));
		click(list, "Pictures", false);
		assertEquals(Arrays.asList("Screenshots"), names(list));
		// The title bar shows the name of the folder that was opened.
		assertEquals(1, AppTestSupport.findText(AppTestSupport.find(window.getWindow().getDecorView(), FunctionItemView.class), "Pictures").size());
		click(list, "Screenshots", false);
		assertEquals(Arrays.asList("screen.png"), names(list));
		window.onBackPressed();
		// Two Backs climb from Screenshots to the top without finishing the window.
		window.onBackPressed();
		assertEquals(Arrays.asList("Pictures", "memo.txt", "plan.txt"), names(list));
		assertFalse(window.isFinishing());

		click(list, "memo.txt", true);
		// With memo.txt selected by a long press, button 4200 restores it, and its bytes come back
		// at the old path.
		window.findViewById(4200).performClick();
		settle(800);
		assertEquals(app.getString(R.string.vault_restore_done), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Pictures", "plan.txt"), names(list));
		assertEquals("memo bytes", new String(Files.readAllBytes(new File(root, "memo.txt").toPath()), "UTF-8"));
		// memo.txt's record is gone; Pictures, Screenshots, screen.png and plan.txt stay.
		assertEquals(4, new FileTransferPresenter(window).getAllFiles().size());
		// A folder now stands at plan.txt's old place: its restore fails and keeps the record.
		assertTrue(new File(root, "plan.txt").mkdir());
		click(list, "plan.txt", true);
		window.findViewById(4200).performClick();
		settle(800);
		assertEquals(app.getString(R.string.vault_restore_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(4, new FileTransferPresenter(window).getAllFiles().size());
		// Two folders of one name, one of them empty, each come back whole.
		AppTestSupport.write(new File(root, "Empty/note.txt"), "note bytes".getBytes("UTF-8"));
		assertTrue(new File(root, "Documents/Empty").mkdirs());
		// Both folders are named Empty, so restore takes both top entries of that name, and each
		// one returns to its own parent.
		moveIn(window, "Empty", "Documents/Empty");
		restore(window, "Empty");
		assertTrue(new File(root, "Documents/Empty").isDirectory());
		assertEquals("note bytes", new String(Files.readAllBytes(new File(root, "Empty/note.txt").toPath()), "UTF-8"));
		// One path hidden twice keeps both files, and neither overwrites the file now at that path.
		moveIn(window, "memo.txt");
		AppTestSupport.write(new File(root, "memo.txt"), "new bytes".getBytes("UTF-8"));
		// memo.txt is hidden twice with different contents, and a third file then takes the path,
		// so restoring either copy would overwrite it.
		moveIn(window, "memo.txt");
		AppTestSupport.write(new File(root, "memo.txt"), "third bytes".getBytes("UTF-8"));
		List<String> hidden = new ArrayList<String>();
		// Both entries come back from restore as still hidden. Reading the file at each entry's b
		// gives the contents in the order they were moved in.
		for (Object item : restore(window, "memo.txt")) {
			hidden.add(new String(Files.readAllBytes(new File(((FSFileInfo) item).b).toPath()), "UTF-8"));
		}
		assertEquals(Arrays.asList("memo bytes", "new bytes"), hidden);
		assertEquals("third bytes", new String(Files.readAllBytes(new File(root, "memo.txt").toPath()), "UTF-8"));
	}

	@Test
	public void forgotPasswordResetCodeSetsANewOne() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(500);
		// moveIn with no names only stores the password 1234.
		moveIn(main);
		openVault(main, 1);
		Dialog signIn = ShadowDialog.getLatestDialog();
		// A double tap on the reset code page's title bar leaves it.
		signIn.findViewById(R.id.btn_forget).performClick();
		// View 1051 on the dialog the forget button opened leads to the reset code page.
		ShadowDialog.getLatestDialog().findViewById(1051).performClick();
		Dialog left = ShadowDialog.getLatestDialog();
		View bar = AppTestSupport.find(left.getWindow().getDecorView(), FunctionItemView.class);
		bar.performClick();
		bar.performClick();
		assertFalse(left.isShowing());
		signIn.findViewById(R.id.btn_forget).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		// The challenge comes from SecretCode for this app and must appear in the reminder text.
		String challenge = SecretCode.getSecretCode(app);
		assertEquals(1, AppTestSupport.findText(forgot.getWindow().getDecorView(), app.getString(R.string.qr_code_reminder, challenge)).size());
		// No app takes the support chat's link here: its toast says so.
		shadowOf(app).checkActivities(true);
		forgot.findViewById(1050).performClick();
		assertEquals(app.getString(R.string.group_assistant_missing), ShadowToast.getTextOfLatestToast());

		forgot.findViewById(1051).performClick();
		Dialog verify = ShadowDialog.getLatestDialog();
		assertFalse(forgot.isShowing());
		// The reset code that support would send back: the one that the app's own check accepts.
		int reset = 0;
		// Counts up from 0 until SecretCode.verifyCode accepts the number for this challenge,
		// giving the code the page should accept.
		while (!SecretCode.verifyCode(Integer.toString(reset), challenge)) {
			reset++;
		}
		EditText code = AppTestSupport.find(verify.getWindow().getDecorView(), EditText.class);
		View confirm = AppTestSupport.findText(verify.getWindow().getDecorView(), app.getString(R.string.button_ok)).get(0);
		// A neighbour of the accepted code, wrapped at 10000, is entered first to get the
		// rejection toast and the cleared field.
		code.setText(Integer.toString((reset + 1) % 10000));
		confirm.performClick();
		assertEquals(app.getString(R.string.reset_code_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals("", code.getText().toString());
		code.setText(Integer.toString(reset));
		confirm.performClick();
		// The accepted code opens a new set-up dialog, and entering 5678 twice stores the new
		// password.
		Dialog setup = ShadowDialog.getLatestDialog();
		assertTrue(setup instanceof SecretDialog);
		enter(setup, "5678");
		enter(setup, "5678");
		assertEquals(app.getString(R.string.reset_password_done), ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isShowing());
		// That first success showed the notice; later ones show none.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());

		// The first sign-in dialog is still open. The old 1234 now fails, and 5678 closes it
		// without opening another notice.
		enter(signIn, "1234");
		assertEquals(app.getString(R.string.pwd_error), title(signIn));
		enter(signIn, "5678");
		assertFalse(signIn.isShowing());
		assertSame(notice, ShadowDialog.getLatestDialog());
	}

	@Test
	public void hiddenTileOpensOnAQuickDoubleTapOnly() throws Exception {
		((AppPreferences) AppComponents.getPrimaryStore(app)).setSecretBoxEnabled(true);
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(500);
		// With the secret box enabled the vault label is not shown; one tap opens nothing, while
		// two taps 100 ms apart open window 4300.
		assertTrue(AppTestSupport.findText(mainPage(main), app.getString(R.string.category_vault)).isEmpty());
		assertNull(openVault(main, 1));
		assertTrue(openVault(main, 2) != null);
	}

	@Test
	public void recordsOfGoneVaultFilesAreDropped() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(500);
		moveIn(main, "memo.txt", "plan.txt");
		FileTransferPresenter vault = new FileTransferPresenter(main);
		// Deletes the vault file behind memo.txt's record, found through field b.
		for (Object item : vault.getFilesByType(-1)) {
			if ("memo.txt".equals(((FSFileInfo) item).a)) {
				new File(((FSFileInfo) item).b).delete();
			}
		}
		Activity window = openVault(main, 1);
		enter(ShadowDialog.getLatestDialog(), "1234");
		// After sign-in the vault drops the record whose file is missing, and only plan.txt
		// remains.
		settle(500);
		assertEquals(1, vault.getAllFiles().size());
		assertEquals(Arrays.asList("plan.txt"), names(AppTestSupport.find(window.getWindow().getDecorView(), ListView.class)));
	}
}
