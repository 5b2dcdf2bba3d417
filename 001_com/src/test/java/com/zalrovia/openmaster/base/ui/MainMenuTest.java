/*
 * Opens the main page's popup menu with the more button and with the MENU key, then checks its
 * items, the events each records through MobclickAgent, and what clicking them does. setUp clears
 * MobclickAgent's events and ShadowProcess's killed processes before launching, so lastEvent and
 * wasKilled see only this test. Menus are found through shadowOf(app).getLatestPopupWindow, which
 * keeps the last popup shown even after it closes.
 */
package com.zalrovia.openmaster.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main page's menu: more button and MENU key, its items, rotation, the update badge (issue 16). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private Application app;
	private ActivityController<? extends Activity> controller;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		MobclickAgent.clear();
		ShadowProcess.clearKilledProcesses();
		app = RuntimeEnvironment.getApplication();
		controller = AppTestSupport.launch();
		main = controller.get();
		AppTestSupport.run(300);
	}

	private View moreButton() {
		// The view with id 4000 sits inside the more button; its parent is what gets clicked and
		// what holds the badge as child 1.
		return (View) main.findViewById(4000).getParent();
	}

	private PopupWindow openMenu() {
		moreButton().performClick();
		// Throws NullPointerException if no popup was ever shown.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu;
	}

	private static void click(PopupWindow menu, int item) {
		menu.getContentView().findViewById(item).performClick();
		// Every item click must also close the menu.
		assertFalse(menu.isShowing());
	}

	private String lastEvent() {
		// The last recorded event as its id and its type attribute, for example MenuTypeClick
		// softMenu for the button.
		MobclickAgent.Event event = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
		return event.id + " " + event.attributes.get("type");
	}

	@Test
	public void moreButtonAndMenuKeyOpenTheMenuWithItsItems() throws Exception {
		PopupWindow menu = openMenu();
		assertEquals("MenuTypeClick softMenu", lastEvent());
		// Ids are paired with label suffixes by index; each label is looked up by the name
		// file_popup_menu_item_ plus its suffix, so a renamed string gives id 0 and getString
		// throws.
		int[] items = { 1007, 1008, 1009, 10010 };
		String[] labels = { "search", "setting", "feedback", "exit" };
		for (int i = 0; i < items.length; i++) {
			int label = app.getResources().getIdentifier("file_popup_menu_item_" + labels[i], "string", app.getPackageName());
			assertEquals(app.getString(label), ((TextView) menu.getContentView().findViewById(items[i])).getText());
		}
		// The button toggles.
		moreButton().performClick();
		assertFalse(menu.isShowing());

		// The MENU key opens it on key up, only after its key down.
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// A key up with no key down before it opens nothing; the latest popup is still the one
		// closed above.
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		// Down then up opens the menu and records hardMenu, which tells it apart from the button's
		// softMenu.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		assertEquals("MenuTypeClick hardMenu", lastEvent());

		click(menu, 1008);
		// The settings item starts an activity with windowId 4019; -1 is what the check reads when
		// the extra is missing.
		assertEquals(4019, shadowOf(main).getNextStartedActivity().getIntExtra("windowId", -1));
		assertEquals("MenuDetailClick setting", lastEvent());
	}

	@Test
	public void menuOpenAtRotationOpensAgainAfterIt() throws Exception {
		PopupWindow menu = openMenu();
		Configuration landscape = new Configuration(app.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The rotation closes the showing menu, and a new popup must be showing 250 ms of looper
		// time later.
		controller.configurationChange(landscape);
		assertFalse(menu.isShowing());
		// idleFor moves the paused main looper's clock forward, so the delayed reopen runs without
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void openingTheMenuClearsTheUpdateBadge() throws Exception {
		FileMainPage page = (FileMainPage) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		page.onUpdateAvailable(ProtoLogin.UpdateMessage.newBuilder().setNewVersionCode(Integer.MAX_VALUE).build());
		// The badge is the more button's second child: VISIBLE after the update, INVISIBLE once
		// the menu opens.
		View badge = ((ViewGroup) moreButton()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());

		PopupWindow menu = openMenu();
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// Opening the menu also turns off isNewTagEnabled in the primary store; index 2 of
		// getCompoundDrawables is the right-hand drawable.
		assertFalse(AppComponents.getPrimaryStore(app).isNewTagEnabled());
		// The settings item carries the badge while the update waits.
		assertNotNull(((TextView) menu.getContentView().findViewById(1008)).getCompoundDrawables()[2]);
	}

	@Test
	public void feedbackWithNothingToOpenItsLinkShowsAToast() throws Exception {
		// checkActivities(true) makes startActivity throw when no activity matches, so the
		// feedback link cannot open and the toast shows.
		shadowOf(app).checkActivities(true);
		click(openMenu(), 1009);
		assertEquals(app.getString(R.string.group_assistant_missing), ShadowToast.getTextOfLatestToast());
		assertEquals("MenuDetailClick feedback", lastEvent());
	}

	@Test
	public void exitEndsTheProcessAfterTheMenuIsClosed() throws Exception {
		click(openMenu(), 10010);
		assertEquals("MenuDetailClick exit", lastEvent());
		// The process is still alive right after the click and is killed only after 100 ms of
		// looper time, so the kill is posted to run after the menu closes.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
