/*
 * Checks that taps on the main page are reported to MobclickAgent in order, each with its type
 * attribute. The test taps a category tile, the storage tab, the more button and a menu item, and
 * then presses the hardware menu key. It joins each recorded event's id and type and compares the
 * whole sequence as one string. setUp clears the recorded events, so only this test's taps are
 * counted.
 */
package com.zalrovia.openmaster.module.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main page's taps reach MobclickAgent through AnalyticsReporter (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		MobclickAgent.clear();
	}

	/**
	 * Finds the first view showing the label's text and clicks its clickable parent, since the
	 * text view itself may not take clicks.
	 */
	private void tap(View root, int label) {
		AppTestSupport.clickableParent(AppTestSupport.findText(root, app.getString(label)).get(0)).performClick();
	}

	@Test
	public void tileTabAndMenuTapsAreReported() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(300);
		View root = main.getWindow().getDecorView();
		AppTestSupport.tapTile(main, R.string.category_pictures);
		tap(root, R.string.category_tab_sdcard);
		AppTestSupport.run(100);
		((View) main.findViewById(4000).getParent()).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(1009).performClick();
		// Key down and key up are both sent, as a real menu key press delivers them, and they are
		// reported as a hardware menu tap.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));

		List<String> events = new ArrayList<String>();
		for (MobclickAgent.Event event : MobclickAgent.getEvents()) {
			// Events without attributes show as "null", so a missing type attribute still leaves
			// its place visible in the sequence.
			events.add(event.id + ":" + (event.attributes == null ? null : event.attributes.get("type")));
		}
		// Opening the menu with the more button reports softMenu, and picking item 1009 reports
		// feedback.
		assertEquals("[CategoryClicks:picture, PageTabClicks:sdcard, MenuTypeClick:softMenu, "
				+ "MenuDetailClick:feedback, MenuTypeClick:hardMenu]", events.toString());
	}
}
