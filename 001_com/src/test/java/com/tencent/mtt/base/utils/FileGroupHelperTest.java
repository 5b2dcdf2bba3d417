/*
 * Checks FileGroupHelper.groupFiles and arrangeFiles on video lists built in memory. videos()
 * turns relative names into FSFileInfo entries under /sdcard/, groupFiles folds them into a list
 * of entries, and named() picks one by its i field so the d, childCount, fileSize, description and
 * groupKey fields can be checked. Each test first calls newProcess, so no singleton left by an
 * earlier test takes part.
 */
package com.tencent.mtt.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.AppTestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video grouping rules of FileGroupHelper, as VideoFileList calls them (x.b, x.a; issue 7). */
@RunWith(RobolectricTestRunner.class)
public class FileGroupHelperTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
	}

	private static ArrayList videos(String... paths) {
		ArrayList files = new ArrayList();
		// f starts at 1000000 and rises by one per file, so no two entries share it; every file
		// has fileSize 100, which is why a two-file group sums to 200.
		long time = 1000000;
		for (String path : paths) {
			FSFileInfo info = new FSFileInfo();
			info.b = "/sdcard/" + path;
			// a is the part after the last slash; for a name without a slash lastIndexOf gives -1
			// and the whole string is kept.
			info.a = path.substring(path.lastIndexOf('/') + 1);
			info.f = time++;
			info.fileSize = 100;
			files.add(info);
		}
		return files;
	}

	/**
	 * Fails the test instead of returning null, so a missing group reports the name that was
	 * expected.
	 */
	private static FSFileInfo named(ArrayList groups, String name) {
		for (Object item : groups) {
			if (name.equals(((FSFileInfo) item).i)) {
				return (FSFileInfo) item;
			}
		}
		throw new AssertionError(name + " not among the groups");
	}

	@Test
	public void folderRulesGroupTheirFoldersAndALoneMatchStaysAFile() {
		ArrayList groups = FileGroupHelper.groupFiles(RuntimeEnvironment.getApplication(), videos("DCIM/Camera/VID_1.mp4",
				"DCIM/Camera/VID_2.mp4", "tencent/MicroMsg/video/chat.mp4", "Download/party.mp4"));
		// Four files give three entries: the two Camera files fold into one group, chat.mp4 stays
		// alone although its groupKey shows it matched a folder rule, and party.mp4 matches
		// nothing.
		assertEquals(3, groups.size());
		FSFileInfo camera = named(groups, "Camera");
		assertTrue(camera.d);
		assertEquals(2, camera.childCount);
		assertEquals(200, camera.fileSize);
		assertEquals("Camera videos", camera.description);
		FSFileInfo chat = named(groups, "chat.mp4");
		assertFalse(chat.d);
		assertEquals("wechat", chat.groupKey);
		assertFalse(named(groups, "party.mp4").d);
	}

	@Test
	public void likeTitlesMakeASeriesPerSeason() {
		ArrayList groups = FileGroupHelper.groupFiles(RuntimeEnvironment.getApplication(), videos("Download/Travel Show Ep 2.mp4",
				"Videos/Travel Show Ep 10.mp4", "Download/Travel Show Ep 1.mp4", "Download/Show S01E01.mkv",
				"Download/Show S01E02.mkv", "Download/Show S02E01.mkv", "Download/Travel Guide 1.mp4",
				"Download/Anna.mp4", "Download/Nana.mp4"));
		// Nine files give six entries: Travel Show (Ep 1, 2 and 10, though Ep 10 sits in another
		// folder), Show S01 (two episodes), and the single files Show S02E01.mkv, Travel Guide
		// 1.mp4, Anna.mp4 and Nana.mp4.
		assertEquals(6, groups.size());
		assertEquals(3, named(groups, "Travel Show").childCount);
		assertEquals(2, named(groups, "Show S01").childCount);
		assertFalse(named(groups, "Show S02E01.mkv").d);
		assertFalse(named(groups, "Travel Guide 1.mp4").d);
		assertFalse(named(groups, "Nana.mp4").d);
	}

	@Test
	public void arrangingPutsTheVideoFolderFirstAndEpisodesInNumberOrder() {
		ArrayList groups = FileGroupHelper.groupFiles(RuntimeEnvironment.getApplication(), videos("Download/Travel Show Ep 2.mp4",
				"Download/Travel Show Ep 10.mp4", "Download/Travel Show Ep 1.mp4", "Movies/film.mkv",
				"Movies/trailer.mp4", "Download/zoo.mp4"));
		FileGroupHelper.arrangeFiles(groups, false);
		// With false, the entry whose i equals FileGroupHelper.a_3 must come first in the arranged
		// list.
		assertEquals(FileGroupHelper.a_3, ((FSFileInfo) groups.get(0)).i);

		// The same list is arranged again with true and then read through each entry's a; the
		// whole joined string is the assertion message, so a failure shows the order actually
		// produced.
		FileGroupHelper.arrangeFiles(groups, true);
		StringBuilder names = new StringBuilder();
		for (Object item : groups) {
			names.append(((FSFileInfo) item).a).append("; ");
		}
		assertTrue(names.toString(), names.toString().startsWith("film.mkv; trailer.mp4; "));
		// Ep 10 after Ep 2 shows episode numbers are compared by value; a plain text compare would
		// put 10 before 2.
		assertTrue(names.toString(), names.toString().contains("Travel Show Ep 1.mp4; Travel Show Ep 2.mp4; Travel Show Ep 10.mp4"));
	}
}
