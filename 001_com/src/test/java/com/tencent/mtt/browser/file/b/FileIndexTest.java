/*
 * Exercises FileIndex, taken from AppComponents.getFileManager, and FileQueryService over external
 * storage filled by makeFiles plus a hidden thumbnail and a file of unknown type. scan() starts
 * the index and pumps the main looper until hasCategoryCounts turns true, and every test that
 * reads counts or queries calls it first. Queries go through FileQueryService.getInstance with a
 * Bundle holding fileType, maxCount and folderPath: the plain form returns the list, while the
 * callback form returns a request id that cancel takes.
 */
package com.tencent.mtt.browser.file.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseIntArray;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileQueryCallback;
import com.tencent.mtt.browser.file.FileQueryService;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file index and the query service that the category pages read it through (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class FileIndexTest {

	private File root;
	private FileIndex index;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		root = Environment.getExternalStorageDirectory();
		AppTestSupport.makeFiles(root);
		AppTestSupport.write(new File(root, ".thumbnails/cache.jpg"), new byte[10]);
		AppTestSupport.write(new File(root, "Download/readme.xyz"), new byte[10]);
		// beach.jpg is made a minute older than the other files, so in a newest-first query
		// screen.png comes before it.
		new File(root, "DCIM/Camera/beach.jpg").setLastModified(System.currentTimeMillis() - 60000);
		index = AppComponents.getFileManager(RuntimeEnvironment.getApplication());
	}

	private void scan() throws Exception {
		index.start();
		// Up to 100 rounds of 50 ms, about five seconds, waiting for the first counts; the loop
		// ends early once they exist and does not fail on timeout, leaving the assertions to
		// report it.
		for (int i = 0; i < 100 && !index.hasCategoryCounts(); i++) {
			AppTestSupport.run(50);
		}
		// One more round after the counts appear lets listener calls posted to the main looper be
		// delivered before the test reads them.
		AppTestSupport.run(50);
	}

	@Test
	public void scanSortsTheFilesIntoCategoriesAndTellsListenersOnTheMainThread() throws Exception {
		final ArrayList<Object> heard = new ArrayList<Object>();
		index.addListener(new FileIndexListener() {
			public void onScanStarted() {
			}

			// Records the flag and the calling thread, so the test can check both the value and
			// that delivery came on the main looper's thread.
			public void onIndexChanged(boolean changed) {
				heard.add(changed);
				heard.add(Thread.currentThread());
			}

			public void onScanningChanged(boolean scanning) {
			}
		});
		scan();
		assertEquals(true, heard.get(0));
		assertSame(Looper.getMainLooper().getThread(), heard.get(1));

		// Hidden folders and unknown types are left out.
		SparseIntArray counts = index.getCategoryCounts();
		// Slot 0 only lets the array be read by type number; the seven made files give two of type
		// 2 (beach.jpg and screen.png, as the size check below confirms) and one of each other
		// type, while .thumbnails/cache.jpg and readme.xyz add nothing.
		int[] expected = { 0, 1, 2, 1, 1, 1, 1 };
		for (int type = 1; type <= 6; type++) {
			assertEquals("type " + type, expected[type], counts.get(type));
		}
		long pictures = new File(root, "DCIM/Camera/beach.jpg").length()
				+ new File(root, "Pictures/Screenshots/screen.png").length();
		assertEquals(pictures, index.getCategorySize((byte) 2));
		// 2048 is the size of Movies/clip.mp4, the only file of that length.
		assertEquals(2048, index.getCategorySize((byte) 3));

		// Changes the app makes reach the index without a scan.
		index.removeFile(new File(root, "DCIM").getAbsolutePath());
		// Removing the DCIM path takes type 2 from 2 to 1 without a rescan, and adding more.pdf
		// takes type 5 from 1 to 2; the file is written before addFile so it exists when it is
		// indexed.
		AppTestSupport.write(new File(root, "Documents/more.pdf"), new byte[10]);
		index.addFile(new File(root, "Documents/more.pdf").getAbsolutePath());
		assertEquals(1, index.getCategoryCounts().get(2));
		assertEquals(2, index.getCategoryCounts().get(5));
	}

	@Test
	public void queriesFilterByTypeFolderAndCountNewestFirst() throws Exception {
		scan();
		Bundle params = new Bundle();
		params.putByte("fileType", (byte) 2);
		// Type 0 query with fileType 2 returns both pictures newest first, so screen.png precedes
		// the older beach.jpg.
		ArrayList all = FileQueryService.getInstance().query((byte) 0, params);
		assertEquals(2, all.size());
		assertEquals("screen.png", ((FSFileInfo) all.get(0)).a);

		// maxCount caps the same query at one result; it is removed again before the folder query
		// so that query is not capped.
		params.putInt("maxCount", 1);
		assertEquals(1, FileQueryService.getInstance().query((byte) 0, params).size());

		params.remove("maxCount");
		// folderPath narrows the pictures to DCIM/Camera, where only beach.jpg lies.
		params.putString("folderPath", new File(root, "DCIM/Camera").getAbsolutePath());
		ArrayList inFolder = FileQueryService.getInstance().query((byte) 0, params);
		assertEquals(1, inFolder.size());
		assertEquals("beach.jpg", ((FSFileInfo) inFolder.get(0)).a);
	}

	@Test
	public void cancelledRequestGetsNoAnswer() throws Exception {
		scan();
		// release holds the first callback back; answered signals that the first callback has
		// finished.
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch answered = new CountDownLatch(1);
		final ArrayList<Integer> ids = new ArrayList<Integer>();
		Bundle params = new Bundle();
		params.putByte("fileType", (byte) 4);
		// The first request holds the query thread until the second one is cancelled.
		int first = FileQueryService.getInstance().query((byte) 0, new FileQueryCallback() {
			// While this callback waits on release, the second request has no answer yet, so
			// cancel(second) takes effect before its turn comes.
			public void onFilesQueried(ArrayList files, int requestId) {
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				ids.add(requestId);
				answered.countDown();
			}
		}, params);
		int second = FileQueryService.getInstance().query((byte) 0, new FileQueryCallback() {
			public void onFilesQueried(ArrayList files, int requestId) {
				ids.add(requestId);
			}
		}, params);
		FileQueryService.getInstance().cancel(second);
		release.countDown();
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		// The 200 ms pause gives a late answer to the cancelled request time to arrive before the
		// list is checked, so only the first id may be present.
		Thread.sleep(200);
		assertEquals(1, ids.size());
		assertEquals(first, (int) ids.get(0));
		// Distinct ids are needed, or the check on ids.get(0) could not tell the two requests
		// apart.
		assertTrue(first != second);
	}
}
