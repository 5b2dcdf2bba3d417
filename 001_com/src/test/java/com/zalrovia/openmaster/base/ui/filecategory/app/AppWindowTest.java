/*
 * Registers five installed apps with distinct code sizes, opens the apps window from its main tile
 * and checks the list: letter groups with headers, the jump to a letter, a package added while
 * open, row size and version text, the uninstall intent and the detail page with its refresh. The
 * adapter mixes header rows and app rows as InstalledAppInfo, so row and rows read it through the
 * adapter rather than the views. Expected sizes go through Formatter so their text matches what
 * the app shows.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;

import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.InstalledAppInfo;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.list.PathSelectionListener;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Installed apps (issue 11): letter groups, the letter jump, row sizes, uninstall, the detail page. */
@RunWith(RobolectricTestRunner.class)
public class AppWindowTest {
	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		install("com.example.zeta", "Zeta", 1000);
		install("com.example.alpha", "alpha", 2000);
		install("com.example.beta", "Beta", 3000);
		install("com.example.anna", "Anna", 4000);
		install("com.example.nine", "9Lives", 5000);
	}

	/**
	 * versionName is "1." plus the label's length, so Beta gets "1.4". Each app has its own code
	 * size and the same 100 data and 10 cache bytes.
	 */
	private void install(String pkg, String label, long codeSize) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1." + label.length();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = codeSize;
		stats.dataSize = 100;
		stats.cacheSize = 10;
		shadowOf(app.getPackageManager()).addPackage(info, stats);
	}

	/**
	 * Waits once for the main page's scan and once for the app list to load.
	 */
	private Activity openApps() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		Intent intent = AppTestSupport.tapTile(main, R.string.category_apps);
		assertEquals(4016, intent.getIntExtra("windowId", 0));
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(1500);
		return window;
	}

	/**
	 * Returns the first non-header position with that label; an absent label fails the test.
	 */
	private static int row(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			InstalledAppInfo info = (InstalledAppInfo) list.getAdapter().getItem(i);
			if (!info.isGroupHeader && label.equals(info.appName)) {
				return i;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	/**
	 * Joins the rows with spaces, headers as [letter], e.g. "[A] alpha Anna".
	 */
	private static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			InstalledAppInfo info = (InstalledAppInfo) list.getAdapter().getItem(i);
			rows.append(i == 0 ? "" : " ").append(info.isGroupHeader ? "[" + info.groupLetter + "]" : info.appName);
		}
		return rows.toString();
	}

	private String size(long bytes) {
		return Formatter.formatFileSize(app, bytes);
	}

	@Test
	public void appsInLetterGroupsAndLetterJump() throws Exception {
		Activity window = openApps();
		ListView list = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		// this app itself is left out; "#" (not a letter) comes last
		assertEquals("[A] alpha Anna [B] Beta [Z] Zeta [#] 9Lives", rows(list));
		((PathSelectionListener) list.getAdapter()).onPathSelected("Z");
		AppTestSupport.run(300);
		assertEquals(5, list.getSelectedItemPosition());
		// an app installed while the list is open joins it in its group
		install("com.example.delta", "Delta", 100);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.delta")));
		AppTestSupport.run(1000);
		// Delta's group goes in after Beta, as positions 5 and 6, and pushes [Z] down.
		assertEquals(Arrays.asList("[D]", "Delta"), Arrays.asList(rows(list).split(" ")).subList(5, 7));
	}

	@Test
	public void rowSizesAndUninstallButton() throws Exception {
		Activity window = openApps();
		ListView list = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		// run lets the row's sizes load after the view is built.
		View row = list.getAdapter().getView(row(list, "Beta"), null, list);
		AppTestSupport.run(300);
		// The row shows Beta's 3000-byte code size and version "1.4".
		assertEquals(1, AppTestSupport.findText(row, size(3000)).size());
		assertEquals(1, AppTestSupport.findText(row, "V 1.4").size());
		// View 4034 in the row must ask the system to delete the package.
		row.findViewById(4034).performClick();
		Intent uninstall = shadowOf(window).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.beta", uninstall.getDataString());
	}

	@Test
	public void detailPageSizesFoldersActionsAndRefresh() throws Exception {
		// A 700-byte file in the app's folder under Android/data gives the detail page a folder
		// size to show.
		AppTestSupport.write(new File(root, "Android/data/com.example.beta/files/save.dat"), new byte[700]);
		Activity window = openApps();
		ListView list = AppTestSupport.find(window.getWindow().getDecorView(), ListView.class);
		int position = row(list, "Beta");
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppTestSupport.run(1000);
		View decor = window.getWindow().getDecorView();
		assertEquals(1, AppTestSupport.findText(decor, "Beta").size());
		// The sizes line holds the 3000-byte code size and the 100-byte data size.
		assertEquals(1, AppTestSupport.findText(decor, app.getString(R.string.app_detail_sizes, size(3000), size(100))).size());
		// The folder line is the package, two spaces, the folder's size, a newline, then the
		// folder's path.
		assertEquals(1, AppTestSupport.findText(decor, "com.example.beta  " + size(700) + "\n"
				+ new File(root, "Android/data/com.example.beta").getAbsolutePath()).size());
		// the app's cache grew: Refresh reads the sizes again
		PackageStats stats = new PackageStats("com.example.beta");
		stats.codeSize = 3000;
		stats.dataSize = 100;
		stats.cacheSize = 5000;
		PackageInfo info = app.getPackageManager().getPackageInfo("com.example.beta", 0);
		// Registering the package again replaces its stats, so cache is now 5000 bytes.
		shadowOf(app.getPackageManager()).addPackage(info, stats);
		AppTestSupport.findText(decor, app.getString(R.string.app_detail_refresh)).get(0).performClick();
		AppTestSupport.run(1000);
		// After Refresh the cache line must show the new 5000 bytes.
		assertEquals(1, AppTestSupport.findText(decor, app.getString(R.string.app_detail_cache, size(5000))).size());
		// The detail page's uninstall button sends the same package delete as the list row.
		AppTestSupport.findText(decor, app.getString(R.string.file_category_uninstall)).get(0).performClick();
		assertEquals("package:com.example.beta", shadowOf(window).getNextStartedActivity().getDataString());
	}
}
