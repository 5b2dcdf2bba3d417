/*
 * Exercises the documents window. setUp writes two text files in different encodings, a PDF stub
 * and a 64-byte .docx under Documents; each test then opens the category from the main page and
 * checks which type tabs appear and which rows each tab shows. Text files are followed into the
 * reader window, where the laid-out lines are read by reflection from TextReaderView and compared
 * with what was written. A PDF goes through a chooser to fake viewers registered with the shadow
 * package manager. Tab switches are followed by looper idling and a draw, so the pager can finish
 * moving.
 */
package com.zalrovia.openmaster.base.ui.filecategory.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.http.MttMimeTypeMap;
import com.tencent.mtt.external.reader.TextReaderView;
import com.tencent.mttreader.TextLine;
import com.umeng.analytics.MobclickAgent;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Documents (issue 9): the tabs by type, a text file in the reader window, other documents to an outside app. */
@RunWith(RobolectricTestRunner.class)
public class DocListPageTest {

	private Application app;
	private File docs;
	/**
	 * 120 numbered paragraphs, long enough to span several reader pages.
	 */
	private String longText;
	/**
	 * Controller of the last reader window opened. It is kept so the text test can drive that
	 * window through pause, stop and destroy after back.
	 */
	private ActivityController<FunctionActivity> readerWindow;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		docs = new File(Environment.getExternalStorageDirectory(), "Documents");
		AppTestSupport.write(new File(docs, "notes.txt"), "Notes of the day.\n".getBytes("UTF-8"));
		// Written in GBK, not UTF-8, so the reader has to read it in its own charset to show the
		// Chinese line unchanged.
		AppTestSupport.write(new File(docs, "gbk.txt"), "中文笔记，第一页。\n".getBytes("GBK"));
		AppTestSupport.write(new File(docs, "report.pdf"), "%PDF-1.4\n".getBytes("UTF-8"));
		// The content is never checked; only the .docx name places it under the doc tab.
		AppTestSupport.write(new File(docs, "letter.docx"), new byte[64]);
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 120; i++) {
			text.append("Paragraph ").append(i).append(" of the long file, with words enough to wrap the line.\n");
		}
		longText = text.toString();
	}

	/** Lets a tab switch's page scroll run to its end. */
	private static void switchTab(Activity doc, String tab) throws Exception {
		// Clicks the first view labelled tab, then idles the main looper for a full second so the
		// switch can run.
		AppTestSupport.findText(doc.getWindow().getDecorView(), tab).get(0).performClick();
		AppTestSupport.run(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the pager's scroll moves on when it is drawn
		View root = doc.getWindow().getDecorView();
		// Draws the decor view into a throwaway bitmap of its own size to give the pager a draw
		// pass. A decor of zero width or height would make createBitmap throw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		AppTestSupport.run(100);
	}

	private static void tap(View view) throws Exception {
		AppTestSupport.tap(view);
		AppTestSupport.run(300);
	}

	/** The start: the documents tile of the main page opens window 4011. */
	private Activity openDocuments() throws Exception {
		Activity main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		// The tap goes to the label's clickable parent, the tile that starts the window.
		tap(AppTestSupport.clickableParent(AppTestSupport.findText(main.getWindow().getDecorView(),
				app.getString(R.string.category_documents)).get(0)));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(4011, intent.getIntExtra("windowId", 0));
		Activity doc = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		AppTestSupport.run(1500);
		return doc;
	}

	/** The names of the files on the screen (the pager's other pages lie beside it). */
	private static List<String> onScreen(Activity activity, String... names) {
		// A name is added once for each visible TextView carrying it. Views on the pager's
		// off-screen pages have no global visible rect, so they are left out.
		List<String> shown = new ArrayList<String>();
		for (String name : names) {
			for (TextView view : AppTestSupport.findText(activity.getWindow().getDecorView(), name)) {
				if (view.getGlobalVisibleRect(new Rect())) {
					shown.add(name);
				}
			}
		}
		return shown;
	}

	/** Taps the file's row in the list on the screen; returns what it started. */
	private static Intent open(Activity doc, String name) throws Exception {
		// Two passes: the first looks for a visible row. If none is found, every visible list
		// scrolls to its last item, and the search repeats once before failing.
		for (int pass = 0; pass < 2; pass++) {
			for (TextView view : AppTestSupport.findText(doc.getWindow().getDecorView(), name)) {
				if (view.getGlobalVisibleRect(new Rect())) {
					View row = view;
					// Walks up from the text to the ListView's direct child, the row view that
					// performItemClick needs.
					while (!(row.getParent() instanceof ListView)) {
						row = (View) row.getParent();
					}
					ListView list = (ListView) row.getParent();
					// getPositionForView maps the row back to its adapter position, which its
					// index among children would not match once the list has scrolled.
					list.performItemClick(row, list.getPositionForView(row), 0);
					AppTestSupport.run(300);
					// Returns the next intent recorded by the shadow, or null when the tap started
					// nothing.
					return shadowOf(doc).getNextStartedActivity();
				}
			}
			// the row may lie below the screen's edge
			for (ListView list : AppTestSupport.findAll(doc.getWindow().getDecorView(), ListView.class)) {
				if (list.getGlobalVisibleRect(new Rect())) {
					// Selecting the last index brings the end of the list onto the screen.
					list.setSelection(list.getCount() - 1);
				}
			}
			AppTestSupport.run(100);
		}
		throw new AssertionError(name + " not on the screen");
	}

	@Test
	public void tabsByTypeShowTheirDocumentsAndReportTheSwitch() throws Exception {
		Activity doc = openDocuments();
		String[] all = { "notes.txt", "gbk.txt", "report.pdf", "letter.docx" };
		// On the All tab, all four setUp files are visible.
		assertEquals(4, onScreen(doc, all).size());
		List<String> tabs = new ArrayList<String>();
		// Only the tab labels actually visible are kept: All plus the types present among the
		// files.
		for (String label : new String[] { "All", "doc", "xls", "ppt", "pdf", "txt", "epub", "chm" }) {
			if (!onScreen(doc, label).isEmpty()) {
				tabs.add(label);
			}
		}
		assertEquals("[All, doc, pdf, txt]", tabs.toString());

		switchTab(doc, "txt");
		List<String> shown = onScreen(doc, all);
		assertEquals(2, shown.size());
		assertTrue(shown.contains("notes.txt") && shown.contains("gbk.txt"));
		// The last recorded analytics event must be the tab switch, with the tab label as its type
		// attribute.
		List<MobclickAgent.Event> events = MobclickAgent.getEvents();
		MobclickAgent.Event last = events.get(events.size() - 1);
		assertEquals("DocTypeClick", last.id);
		assertEquals("txt", last.attributes.get("type"));

		switchTab(doc, "doc");
		// Only the .docx falls under doc; the PDF and the text files are hidden.
		assertEquals("[letter.docx]", onScreen(doc, all).toString());
	}

	private static TextReaderView reader(Activity activity) {
		return AppTestSupport.find(activity.getWindow().getDecorView(), TextReaderView.class);
	}

	/** The text of the lines the reader shows. */
	private static String page(TextReaderView view) throws Exception {
		// Reads the private pageLines list by reflection and rebuilds the page from each line's
		// character range. A newline is added only where a line ends a paragraph, so wrapped lines
		// join up, and the joined pages reproduce the file.
		Field field = TextReaderView.class.getDeclaredField("pageLines");
		field.setAccessible(true);
		StringBuilder text = new StringBuilder();
		for (Object item : (List<?>) field.get(view)) {
			TextLine line = (TextLine) item;
			text.append(line.owner.chars, line.startIndex, line.endIndex - line.startIndex);
			if (line.endsParagraph) {
				text.append('\n');
			}
		}
		return text.toString();
	}

	private Activity openReader(Activity doc, String name) throws Exception {
		Intent intent = open(doc, name);
		assertEquals(4013, intent.getIntExtra("windowId", 0));
		// The controller, not just the activity, is kept so the lifecycle can later be driven to
		// destroy.
		readerWindow = Robolectric.buildActivity(FunctionActivity.class, intent).setup();
		AppTestSupport.run(300);
		return readerWindow.get();
	}

	/** How many of the process's open files (Linux's /proc/self/fd) are the given file. */
	private static int openHandles(File file) throws Exception {
		int count = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			count += fd.getCanonicalPath().equals(file.getCanonicalPath()) ? 1 : 0;
		}
		return count;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTextFileOpensInTheReaderWithItsCharsetPagesToItsEndAndBackCloses() throws Exception {
		AppTestSupport.write(new File(docs, "long.txt"), longText.getBytes("UTF-8"));
		Activity doc = openDocuments();
		Activity reader = openReader(doc, "long.txt");
		// A true nextPage shows the file spans more than one page; the reader is then closed
		// partway through.
		assertTrue(reader(reader).nextPage());
		reader.onBackPressed();
		assertTrue(reader.isFinishing());
		// the closed reader lets go of the file
		readerWindow.pause().stop().destroy();
		assertEquals(0, openHandles(new File(docs, "long.txt")));
		// read to its end twice: the second read takes its blocks through the index the first one
		// committed, which the page left unfinished above must not have spoiled
		for (int read = 0; read < 2; read++) {
			// Each pass opens a new reader from the document list and appends pages until nextPage
			// returns false. The result must equal the written text exactly.
			TextReaderView view = reader(openReader(doc, "long.txt"));
			StringBuilder text = new StringBuilder(page(view));
			int pages = 1;
			while (view.nextPage()) {
				text.append(page(view));
				pages++;
			}
			// More than three pages makes sure the file really was paged, not laid out on a single
			// page.
			assertTrue(pages > 3);
			assertEquals(longText, text.toString());
			// From the last page, previousPage must still succeed.
			assertTrue(view.previousPage());
		}

		// The GBK file must show as the original Chinese line, newline included.
		assertEquals("中文笔记，第一页。\n", page(reader(openReader(doc, "gbk.txt"))));
		assertEquals("Notes of the day.\n", page(reader(openReader(doc, "notes.txt"))));
	}

	/**
	 * Builds a fake ResolveInfo whose package, activity and label come from name. For example,
	 * PdfViewer gives package org.example.pdfviewer and activity
	 * org.example.pdfviewer.ViewerActivity.
	 */
	private static ResolveInfo viewer(String name) {
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "org.example." + name.toLowerCase();
		viewer.activityInfo.name = viewer.activityInfo.packageName + ".ViewerActivity";
		viewer.activityInfo.applicationInfo = new ApplicationInfo();
		viewer.activityInfo.applicationInfo.packageName = viewer.activityInfo.packageName;
		viewer.nonLocalizedLabel = name;
		return viewer;
	}

	@Test
	public void aPdfGoesToTheOutsideAppChosen() throws Exception {
		File pdf = new File(docs, "report.pdf");
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf),
				MttMimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"));
		// Both fake viewers are registered for the same view intent, with the file URI and the pdf
		// MIME type, so both are offered for report.pdf.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer("PdfViewer"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer("OfficeReader"));
		Activity doc = openDocuments();
		open(doc, "report.pdf");
		// The latest dialog is taken as the chooser listing both viewers.
		Dialog chooser = ShadowDialog.getLatestDialog();
		View item = AppTestSupport.findText(chooser.getWindow().getDecorView(), "PdfViewer").get(0);
		View parent = item;
		// The chooser row may sit in a ListView or be a plain clickable view. The loop climbs
		// until the parent is a ListView or is no longer a View, and the click below follows
		// whichever case was found.
		while (parent.getParent() instanceof View && !(parent.getParent() instanceof ListView)) {
			parent = (View) parent.getParent();
		}
		if (parent.getParent() instanceof ListView) {
			ListView list = (ListView) parent.getParent();
			list.performItemClick(parent, list.indexOfChild(parent), 0);
		} else {
			AppTestSupport.clickableParent(item).performClick();
		}
		AppTestSupport.run(300);
		// The start must name the chosen package's activity and carry the file URI unchanged.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("org.example.pdfviewer.ViewerActivity", started.getComponent().getClassName());
		assertEquals(Uri.fromFile(pdf), started.getData());
	}
}
