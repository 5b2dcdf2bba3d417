/*
 * Checks the search window from two entry points: the main activity's menu, which searches all
 * storage, and a videos category window's search button, which limits the search to that category.
 * setUp adds three holiday entries of mixed case and kind on top of makeFiles, then launches the
 * main activity once. open asserts that the intent names window 4022 and builds a FunctionActivity
 * from it. search types into the window's EditText, waits, and reads the names from the
 * FileListAdapter's data.
 */
package com.zalrovia.openmaster.base.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search window 4022, from the main menu and from a category window's search button (issue 16). */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

	private File root;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		root = Environment.getExternalStorageDirectory();
		AppTestSupport.makeFiles(root);
		// A text file, a video and a folder whose names hold holiday in different cases, so
		// matching must ignore case and include folders.
		AppTestSupport.write(new File(root, "Documents/holiday_plan.txt"), new byte[4]);
		AppTestSupport.write(new File(root, "Movies/Holiday.mp4"), new byte[4]);
		new File(root, "DCIM/holiday trip").mkdirs();
		main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
	}

	private static Activity open(Intent intent) {
		assertEquals(4022, intent.getIntExtra("windowId", -1));
		return Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
	}

	/** Types the text and returns the names listed once the search has run. */
	private static List<String> search(Activity window, String text) throws Exception {
		// Setting the text is what triggers the search; the 1000 ms run lets it finish before the
		// list is read.
		AppTestSupport.find(window.getWindow().getDecorView(), EditText.class).setText(text);
		AppTestSupport.run(1000);
		ListView list = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Reads field a of each of the first getCount entries.
			names.add(((FSFileInfo) ((FileListAdapter) list.getAdapter()).getDataList().get(i)).a);
		}
		return names;
	}

	@Test
	public void mainMenuSearchFindsNamesAnywhereAndOpensThem() throws Exception {
		((View) main.findViewById(4000).getParent()).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(1007).performClick();
		Activity window = open(shadowOf(main).getNextStartedActivity());

		List<String> names = search(window, "HOLIDAY");
		// HOLIDAY in capitals must match all three entries, whatever their case.
		assertEquals(3, names.size());
		assertTrue(names.containsAll(Arrays.asList("holiday trip", "holiday_plan.txt", "Holiday.mp4")));

		// A tap opens the folder in the storage window, a file in its reader.
		ListView list = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		int folder = names.indexOf("holiday trip");
		// The clicked row is a real view built through getView, with 0 passed as the id.
		list.performItemClick(list.getAdapter().getView(folder, null, list), folder, 0);
		Intent opened = shadowOf(window).getNextStartedActivity();
		// A folder opens window 4017 with its absolute path in normalPageParams.
		assertEquals(4017, opened.getIntExtra("windowId", -1));
		assertEquals(new File(root, "DCIM/holiday trip").getAbsolutePath(),
				((FilePageParam) opened.getParcelableExtra("normalPageParams")).path);
		int text = names.indexOf("holiday_plan.txt");
		list.performItemClick(list.getAdapter().getView(text, null, list), text, 0);
		opened = shadowOf(window).getNextStartedActivity();
		// A file opens with its absolute path in filePath.
		assertEquals(new File(root, "Documents/holiday_plan.txt").getAbsolutePath(), opened.getStringExtra("filePath"));

		assertEquals(0, search(window, "no such name").size());
		// An empty query must list nothing rather than every file.
		assertEquals(0, search(window, "").size());
	}

	@Test
	public void categoryWindowSearchButtonSearchesItsCategoryOnly() throws Exception {
		Intent videos = new Intent(main, FunctionActivity.class);
		videos.putExtra("windowId", 4018);
		// The videos window is built directly from an intent with window id 4018 and page params
		// of type 3, bypassing the main page.
		videos.putExtra("normalPageParams", (Parcelable) FilePageFactory.createPageByType((byte) 3));
		Activity category = Robolectric.buildActivity(FunctionActivity.class, videos).setup().get();
		// View 1004 of the category window starts the search, which open then requires to be
		// window 4022.
		category.findViewById(1004).performClick();
		Activity window = open(shadowOf(category).getNextStartedActivity());

		// Only Holiday.mp4 matches here, though the main-menu search also finds holiday_plan.txt
		// and the holiday trip folder.
		assertEquals(Arrays.asList("Holiday.mp4"), search(window, "holiday"));
		// Every name holds a dot: only the two videos are listed.
		assertEquals(2, search(window, ".").size());
	}
}
