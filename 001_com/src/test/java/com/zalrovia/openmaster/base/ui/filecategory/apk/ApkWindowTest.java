/*
 * Installs one app, Beta at version 3, then puts new, equal, older, newer and unreadable apk files
 * in Download, opens the apk category from its main tile and reads the status shown on each row.
 * Each apk's package info is registered with the shadow package manager against its path, so the
 * window reads them as it would real archives. statuses reads only the pager page in view, so
 * after a tab click the result reflects that tab. The last step clicks a row and checks the
 * installer intent.
 */
package com.zalrovia.openmaster.base.ui.filecategory.apk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** APK files (issue 11): the install status of each apk, the status tabs, the installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkWindowTest {
	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		// Beta version 3 is the installed app every apk's status is compared with.
		shadowOf(app.getPackageManager()).installPackage(info("com.example.beta", "Beta", 3));
	}

	/**
	 * versionName is the code as text, so version 5 shows as "V5".
	 */
	private static PackageInfo info(String pkg, String label, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = String.valueOf(versionCode);
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		return info;
	}

	/** An apk file; the package manager reads it as the host's package parser would. */
	private void apk(String name, String pkg, String label, int versionCode) throws Exception {
		File file = new File(root, "Download/" + name);
		AppTestSupport.write(file, new byte[512]);
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), info(pkg, label, versionCode));
	}

	/** The page of the tab pager that is selected. */
	private static View shownPage(Activity window) {
		android.support.v4.view.ViewPager pager = AppTestSupport.find(window.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page in view");
	}

	/** The status badge each shown apk row has, by file name. */
	private String statuses(Activity window) {
		java.util.List<FileInfoItemView> rows = AppTestSupport.findAll(shownPage(window), FileInfoItemView.class);
		java.util.TreeMap<String, String> found = new java.util.TreeMap<String, String>();
		for (FileInfoItemView row : rows) {
			String name = null;
			for (String apk : new String[] { "fresh.apk", "same.apk", "old.apk", "up.apk", "broken.apk" }) {
				name = AppTestSupport.findText(row, apk).isEmpty() ? name : apk;
			}
			for (int status : new int[] { R.string.apk_status_new_install, R.string.apk_status_already_install,
					R.string.apk_status_need_upgrade, R.string.apk_status_has_new_install }) {
				if (!AppTestSupport.findText(row, app.getString(status)).isEmpty()) {
					found.put(name, app.getString(status));
				}
			}
		}
		return found.toString();
	}

	@Test
	public void apksShowInstallStatusTabsAndOpenTheInstaller() throws Exception {
		apk("fresh.apk", "com.example.fresh", "Fresh", 1);
		apk("same.apk", "com.example.beta", "Beta", 3);
		apk("old.apk", "com.example.beta", "Beta", 2);
		apk("up.apk", "com.example.beta", "Beta", 5);
		// no package can be read from it: the window still settles and its tabs open
		AppTestSupport.write(new File(root, "Download/broken.apk"), new byte[] { 'P', 'K' });
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		// tapTile taps the tile and returns the intent the main activity tried to start.
		Intent intent = AppTestSupport.tapTile(main, R.string.category_apk);
		assertEquals(4010, intent.getIntExtra("windowId", 0));
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(2000);
		// Against installed Beta 3: fresh is another package, same.apk is 3 so installed, old.apk
		// is 2 so a newer one is installed, up.apk is 5 so an update; broken.apk has no package
		// and counts as not installed.
		assertEquals("{broken.apk=Not installed, fresh.apk=Not installed, old.apk=Newer installed, same.apk=Installed, up.apk=Update}",
				statuses(window));
		assertEquals(1, AppTestSupport.findText(window.getWindow().getDecorView(), "Beta   V5").size());
		// The unreadable apk falls back to an unknown app with no version.
		assertEquals(1, AppTestSupport.findText(shownPage(window), "Unknown app   V?").size());

		// the tabs name the statuses; the "Update" tab lists the apk that upgrades an installed app
		View decor = window.getWindow().getDecorView();
		// Clicking the "Update" tab leaves only up.apk on the page in view.
		AppTestSupport.clickableParent(AppTestSupport.findText(decor, app.getString(R.string.apk_status_need_upgrade)).get(0)).performClick();
		AppTestSupport.run(800);
		assertEquals("{up.apk=Update}", statuses(window));

		java.util.List<FileInfoItemView> rows = AppTestSupport.findAll(shownPage(window), FileInfoItemView.class);
		ListView list = (ListView) rows.get(0).getParent();
		// Clicking the row must start the system installer on that file.
		list.performItemClick(rows.get(0), list.getPositionForView(rows.get(0)), 0);
		Intent install = shadowOf(window).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("up.apk"));
	}
}
