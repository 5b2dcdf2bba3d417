/*
 * Tests the storage summary bar on the main page and the storage detail window 4021. setUp writes
 * sample files under external storage and registers StatFs figures for every storage directory the
 * app reports. It also adds these figures into total and free, so the expected texts use the same
 * sum the app is expected to show. The first test clicks the bar and follows the started intent.
 * The second builds the detail window directly and checks each category row, the computed "Other"
 * row and the text the pie draws.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowStatFs;

/** The storage bar of the category tab and the storage detail window 4021 (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class StorageDetailTest {

	/**
	 * Expected byte counts are blocks times this size; one storage of 1000 blocks gives 4,096,000
	 * bytes in total and 1,638,400 bytes free.
	 */
	private static final int BLOCK = 4096;

	private Application app;
	private File root;
	/**
	 * Summed over all storage directories in setUp, so both fields grow with the number of
	 * storages.
	 */
	private long total;
	private long free;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		MobclickAgent.clear();
		app = RuntimeEnvironment.getApplication();
		root = Environment.getExternalStorageDirectory();
		// Creates the sample files whose lengths size() reads for the category sums.
		AppTestSupport.makeFiles(root);
		// Every storage: 1000 blocks, 400 of them free; the bar and the page add the storages up.
		for (File dir : SettingsHelper.getStorageDirs(app)) {
			// Arguments are the block count, free blocks and available blocks; free and available
			// are equal here.
			ShadowStatFs.registerStats(dir, 1000, 400, 400);
			total += 1000L * BLOCK;
			free += 400L * BLOCK;
		}
	}

	/**
	 * Length of a sample file under the storage root; File.length gives 0 for a missing file,
	 * which would make a category sum silently smaller.
	 */
	private long size(String path) {
		return new File(root, path).length();
	}

	@Test
	public void barShowsTotalAndFreeAndOpensTheDetailPage() throws Exception {
		Activity main = AppTestSupport.launch().get();
		// The sizes are computed after launch; this run gives time for the bar to replace its
		// loading text.
		AppTestSupport.run(1500);
		View bar = main.findViewById(4025);
		// The bar formats both sizes with one decimal, so the expected text uses the same helper
		// and precision.
		String text = app.getString(R.string.storage_total_free, StringUtils.getSizeStringByPrecision(total, 1),
				StringUtils.getSizeStringByPrecision(free, 1));
		assertEquals(1, AppTestSupport.findText(bar, text).size());
		assertTrue(AppTestSupport.findText(bar, app.getString(R.string.storage_loading)).isEmpty());

		bar.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(4021, intent.getIntExtra("windowId", -1));
		// The bar click is reported as the last event before the window opens.
		assertEquals("CategoryDetailClick", MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1).id);
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		assertEquals(1, AppTestSupport.findText(window.getWindow().getDecorView(),
				app.getString(R.string.page_title_storage_detail)).size());
	}

	@Test
	public void detailPageShowsCategorySizesThatAddUpAndTheUsedPercent() throws Exception {
		AppTestSupport.launch();
		AppTestSupport.run(1500);
		// The detail window is built straight from an intent carrying the window id and a page
		// parameter, without going through the bar.
		Intent intent = new Intent(app, FunctionActivity.class);
		intent.putExtra("windowId", 4021);
		intent.putExtra("normalPageParams", (Parcelable) FilePageFactory.createTrashPage());
		Activity window = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();

		LinkedHashMap<String, Long> expected = new LinkedHashMap<String, Long>();
		// Pictures adds both sample images, one under DCIM and one under Pictures.
		expected.put(app.getString(R.string.category_pictures),
				size("DCIM/Camera/beach.jpg") + size("Pictures/Screenshots/screen.png"));
		expected.put(app.getString(R.string.category_music), size("Music/song.mp3"));
		expected.put(app.getString(R.string.category_videos), size("Movies/clip.mp4"));
		expected.put(app.getString(R.string.category_documents), size("Documents/notes.txt"));
		expected.put(app.getString(R.string.category_apk), size("Download/tool.apk"));
		expected.put(app.getString(R.string.category_archives), size("Download/photos.zip"));
		long known = 0;
		for (long s : expected.values()) {
			known += s;
		}
		// What the categories don't hold of the used space is "Other".
		expected.put(app.getString(R.string.category_other), total - free - known);

		List<StorageItemView> items = AppTestSupport.findAll(window.getWindow().getDecorView(), StorageItemView.class);
		// One item view per category, "Other" included, and no more.
		assertEquals(expected.size(), items.size());
		for (StorageItemView item : items) {
			// The item's second child holds the name text view first and the size text view
			// second.
			ViewGroup texts = (ViewGroup) item.getChildAt(1);
			String name = ((TextView) texts.getChildAt(0)).getText().toString();
			assertTrue(name, expected.containsKey(name));
			// Sizes are compared as text formatted by FileOperationHub.formatSize, not as numbers.
			assertEquals(name, FileOperationHub.formatSize(app, expected.get(name)),
					((TextView) texts.getChildAt(1)).getText().toString());
		}

		// The pie's summary: 60 % used, "used / total".
		StoragePieView pie = AppTestSupport.find(window.getWindow().getDecorView(), StoragePieView.class);
		// The bitmap takes the laid-out pie's size, so the pie must already have a nonzero width
		// and height, or createBitmap throws.
		Canvas canvas = new Canvas(Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888));
		pie.draw(canvas);
		// The shadow canvas records each drawText call, which makes the drawn strings readable.
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) Shadow.extract(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			texts.add(drawn.getDrawnTextEvent(i).text);
		}
		// 600 of 1000 blocks are used on every storage, so the percent is 60 however many storages
		// are summed.
		assertTrue(texts.toString(), texts.contains("60"));
		assertTrue(texts.toString(), texts.contains(FileOperationHub.formatSize(app, total - free) + " / "
				+ FileOperationHub.formatSize(app, total)));
	}
}
