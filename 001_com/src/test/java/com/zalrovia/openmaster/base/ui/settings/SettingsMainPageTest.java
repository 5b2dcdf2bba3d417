/*
 * Robolectric tests that drive the settings window from the main activity's menu and check what
 * each setting changes. Each test starts from a new process in setUp and launches the main
 * activity through AppTestSupport. It then opens settings with openSettings: the more button, then
 * popup item 1008, then the captured intent, which is built into a FunctionActivity. After acting
 * on a row, backTo pauses and resumes the main activity so it shows the stored state again.
 * MobclickAgent keeps the reported events in memory, and setUp clears them so lastEvent sees only
 * this test's events; LoginManagerTest reuses openStorage.
 */
package com.zalrovia.openmaster.base.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings window 4019: the two switches, about and the update page (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class SettingsMainPageTest {

	private Application app;
	private File storage;

	@Before
	public void setUp() throws Exception {
		// Runs before the application is read, so every test works on the state AppTestSupport
		// prepares for a new process.
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		storage = Environment.getExternalStorageDirectory();
		// Without this, lastEvent could return an event left over from an earlier test.
		MobclickAgent.clear();
	}

	/** Main menu (more button 4000) → item 1008 → the started settings window. */
	private Activity openSettings(Activity main) {
		((View) main.findViewById(4000).getParent()).performClick();
		// The menu is a popup window, so item 1008 can only be found after the more-button click
		// has shown it as the application's latest popup.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(1008).performClick();
		// Robolectric only records the started intent; the test checks the window id and then
		// builds the activity from that same intent itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(4019, intent.getExtras().getInt("windowId"));
		// setup() runs create, start and resume, so the returned window is laid out and its rows
		// can be clicked.
		return Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
	}

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static SwitchButton switchOf(Activity settings, int id) {
		return (SwitchButton) settings.findViewById(id);
	}

	/**
	 * Throws IndexOutOfBoundsException when no event was reported, which fails the test.
	 */
	private static MobclickAgent.Event lastEvent() {
		List<MobclickAgent.Event> events = MobclickAgent.getEvents();
		return events.get(events.size() - 1);
	}

	/** The storage tab, then the internal storage's folder list. */
	public static void openStorage(Activity main) throws Exception {
		// Each list entry is compared against this path to find the internal storage's folder.
		String storage = Environment.getExternalStorageDirectory().getPath();
		View tab = AppTestSupport.findText(root(main), main.getString(R.string.category_tab_sdcard)).get(0);
		AppTestSupport.clickableParent(tab).performClick();
		// Gives the tab switch time to load the storage list before its adapter is read.
		AppTestSupport.run(300);
		SdcardListView list = (SdcardListView) ((FileMainPage) ((ViewGroup) main.findViewById(android.R.id.content))
				.getChildAt(0)).getSDCardFileListView().getFileAdapter();
		for (Object item : list.getDataList()) {
			FSFileInfo info = (FSFileInfo) item;
			// An entry holds its path either in a FilePageParam kept in m or directly in b;
			// whichever applies is compared with the storage path.
			if (storage.equals(info.m instanceof FilePageParam ? ((FilePageParam) info.m).path : info.b)) {
				list.openFileInfo(info);
				AppTestSupport.run(500);
				return;
			}
		}
		// Reached only when no entry matched, so a missing storage fails the calling test.
		throw new AssertionError("storage not listed");
	}

	private static void backTo(ActivityController<? extends Activity> main) throws Exception {
		// Pause then resume gives the main page the onResume it would get on returning from
		// settings, which is when it picks up changed settings.
		main.pause().resume();
		AppTestSupport.run(500);
	}

	@Test
	public void hiddenFilesSwitchIsStoredReportedAndFollowedByTheFolderList() throws Exception {
		// With the switch off, only the plain folder may be listed; the dot-prefixed one tells the
		// two states apart.
		new File(storage, ".private").mkdirs();
		new File(storage, "Visible").mkdirs();
		ActivityController<? extends Activity> main = AppTestSupport.launch();
		openStorage(main.get());
		assertEquals(1, AppTestSupport.findText(root(main.get()), "Visible").size());
		assertTrue(AppTestSupport.findText(root(main.get()), ".private").isEmpty());

		Activity settings = openSettings(main.get());
		// Switch 4042 starts off when nothing is stored.
		assertFalse(switchOf(settings, 4042).getSwitchState());
		// No update held: the update row is hidden.
		assertEquals(View.GONE, settings.findViewById(4040).getVisibility());
		// The click goes to row 4038, not to switch 4042; the row toggles the switch.
		settings.findViewById(4038).performClick();
		AppTestSupport.run(500);
		assertTrue(switchOf(settings, 4042).getSwitchState());
		assertEquals("HiddenFileSwitch", lastEvent().id);
		assertEquals("open", lastEvent().attributes.get("type"));
		// After returning, the folder list follows the new setting and now shows the dot folder.
		backTo(main);
		assertEquals(1, AppTestSupport.findText(root(main.get()), ".private").size());

		// The stored state is what the switch shows next time.
		Activity again = openSettings(main.get());
		assertTrue(switchOf(again, 4042).getSwitchState());
		// Set on while on, it stays on when drawn, and so does the stored state.
		switchOf(again, 4042).setSwitchState(true);
		AppTestSupport.run(500);
		switchOf(again, 4042).draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		AppTestSupport.run(100);
		assertTrue(switchOf(again, 4042).getSwitchState());
		assertTrue(AppComponents.getPrimaryStore(app).isLunchModeEnabled());
		// A second row click turns the switch off and reports type "close", and the list drops the
		// dot folder again.
		again.findViewById(4038).performClick();
		AppTestSupport.run(500);
		assertEquals("close", lastEvent().attributes.get("type"));
		backTo(main);
		assertTrue(AppTestSupport.findText(root(main.get()), ".private").isEmpty());
	}

	@Test
	public void secretSpaceSwitchTellsOnceAndHidesTheVaultTile() throws Exception {
		ActivityController<? extends Activity> main = AppTestSupport.launch();
		AppTestSupport.run(300);
		String vault = app.getString(R.string.category_vault);
		assertEquals(1, AppTestSupport.findText(root(main.get()), vault).size());

		Activity settings = openSettings(main.get());
		// Row 4701 toggles switch 4700; the state is stored in AppPreferences, and turning it on
		// shows a dialog.
		settings.findViewById(4701).performClick();
		AppTestSupport.run(500);
		assertTrue(switchOf(settings, 4700).getSwitchState());
		assertTrue(((AppPreferences) AppComponents.getPrimaryStore(app)).isImportedEntryHidden());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("HiddenSecretBox", lastEvent().id);
		backTo(main);
		assertTrue(AppTestSupport.findText(root(main.get()), vault).isEmpty());

		Activity again = openSettings(main.get());
		assertTrue(switchOf(again, 4700).getSwitchState());
		// Clears the dialog from the first click, so the null check below sees only what the
		// second click shows.
		ShadowDialog.reset();
		again.findViewById(4701).performClick();
		AppTestSupport.run(500);
		// Turning it off shows no dialog.
		assertEquals(null, ShadowDialog.getLatestDialog());
		backTo(main);
		// With the switch off again, the vault tile is back on the main page.
		assertEquals(1, AppTestSupport.findText(root(main.get()), vault).size());
	}

	@Test
	public void aboutPageShowsStateAndVersionLines() throws Exception {
		Activity settings = openSettings(AppTestSupport.launch().get());
		settings.findViewById(4039).performClick();
		AppTestSupport.run(100);
		assertEquals(1, AppTestSupport.findText(root(settings), app.getString(2131427590)).size());
		// Every line, the last one included, is followed by CRLF, and the page must show one text
		// view holding exactly the joined string.
		StringBuilder lines = new StringBuilder();
		for (String line : app.getResources().getStringArray(R.array.current_version_detail)) {
			lines.append(line).append("\r\n");
		}
		assertEquals(1, AppTestSupport.findText(root(settings), lines.toString()).size());
	}

	@Test
	public void heldUpdateShowsRowAndPageWhoseButtonOpensTheDownload() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(300);
		// Storing an update message in the bookmark store is what makes the update row and the
		// badge appear.
		AppComponents.getBookmarkStore(app).setUpdateMessage(ProtoLogin.UpdateMessage.newBuilder()
				.setNewVersionCode(9999).setDownloadURL("http://dl.example/openmaster.apk").setApkSize("5M")
				.setUpdateContent("<b>Faster</b> lists").build());
		// The "new" badge beside the more button, until the menu is opened.
		ViewGroup bar = (ViewGroup) main.findViewById(4000).getParent();
		// The badge is taken to be the last child of the bar that holds the more button.
		View badge = bar.getChildAt(bar.getChildCount() - 1);
		assertTrue(badge instanceof ImageView && badge.getVisibility() == View.VISIBLE);

		Activity settings = openSettings(main);
		View row = settings.findViewById(4040);
		assertEquals(View.VISIBLE, row.getVisibility());
		// Once settings is open, the primary store reports the held message's version code.
		assertEquals(9999, AppComponents.getPrimaryStore(app).getNewVersionCode());
		// Opening the menu hides the badge with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, badge.getVisibility());
		row.performClick();
		AppTestSupport.run(100);
		// The update content is shown with its markup removed, so "<b>Faster</b> lists" is found
		// as "Faster lists".
		assertEquals(1, AppTestSupport.findText(root(settings), "Faster lists").size());
		TextView button = (TextView) settings.findViewById(4041);
		// The button text is the resource string followed by the APK size in parentheses, here
		// "(5M)".
		assertEquals(app.getString(2131427639) + "(5M)", button.getText().toString());
		button.performClick();
		// The download button starts an ACTION_VIEW intent whose data is the message's download
		// URL.
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://dl.example/openmaster.apk", view.getDataString());
	}
}
