/*
 * Tests the picture viewer that ReaderController starts when a file in a list is tapped. setUp
 * writes a PNG, a JPEG whose EXIF orientation is turned a quarter, and a GIF into DCIM/Camera.
 * open passes a list that also holds a text file to ReaderController, captures the started intent
 * and builds ImageViewerActivity from it. The gesture helpers build MotionEvents and dispatch them
 * to the pager, and the tests read scale and translation from the shown TouchImageView's image
 * matrix. The other tests check that a GIF schedules nothing further, and cover the toolbar's
 * share, details and delete buttons.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.module.reader.ReaderController;
import com.zalrovia.openmaster.reader.imageviewer.core.TouchImageView;
import com.zalrovia.openmaster.reader.imageviewer.fragment.GalleryBaseFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The picture viewer as ReaderController opens it over a list (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	private File dir;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// One solid 64x48 picture is saved both as PNG and as JPEG, so only the EXIF tag tells the
		// two apart in size.
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(60, 120, 200));
		AppTestSupport.write(new File(dir, "a.png"), picture, Bitmap.CompressFormat.PNG);
		File turned = new File(dir, "b.jpg");
		AppTestSupport.write(turned, picture, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(turned.getPath());
		// A quarter turn means the viewer must fit a 48-wide, 64-high picture; the zoom test
		// relies on this.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// A still 2x1 GIF: a red and a blue pixel.
		AppTestSupport.write(new File(dir, "c.gif"), new byte[] { 'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0,
				(byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0,
				2, 2, 0x44, 0x0A, 0, 0x3B });
	}

	/** Opens the viewer as a tap on the given file of a list does: over the list's pictures only. */
	private Activity open(String name) throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		// The text file sits at index 0, so the viewer must drop it and page only over the three
		// pictures.
		ArrayList files = new ArrayList();
		for (String file : new String[] { "notes.txt", "a.png", "b.jpg", "c.gif" }) {
			files.add(FSFileInfoFactory.create(new File(dir, file)));
		}
		// Each name plus a space takes 6 characters, so a.png gives 0/6+1 = 1, b.jpg gives 6/6+1 =
		// 2 and c.gif gives 12/6+1 = 3, each name's index in files; an unknown name gives -1/6+1 =
		// 1.
		new ReaderController(list).openFile(files, "a.png b.jpg c.gif".indexOf(name) / 6 + 1, null);
		Intent intent = shadowOf(list).getNextStartedActivity();
		Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
		// Gives the viewer time to decode and lay out the pages before any matrix is read.
		AppTestSupport.run(800);
		return viewer;
	}

	private static TouchImageView shown(Activity viewer) {
		// The pager may keep fragments for neighbouring pages, so the shown one is found by
		// matching its position to the current item.
		int current = ((ImageViewerActivity) viewer).mViewPager.getCurrentItem();
		for (Object fragment : ((ImageViewerActivity) viewer).getSupportFragmentManager().getFragments()) {
			if (((GalleryBaseFragment) fragment).getPosition() == current) {
				// The TouchImageView is taken to be the first child of the fragment's root view.
				return (TouchImageView) ((ViewGroup) ((GalleryBaseFragment) fragment).getView()).getChildAt(0);
			}
		}
		throw new AssertionError("no page " + current);
	}

	private static void doubleTap(View view) throws Exception {
		// Two down and up pairs at the same point, 100 ms apart, each up 30 ms after its down; the
		// run afterwards lets the zoom animation finish.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 2; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		AppTestSupport.run(600);
	}

	/** Two fingers on a line through the view's middle, the given distance apart. */
	private static MotionEvent fingers(long t, int action, int count, float apart) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			// The pointers sit symmetrically about x = 160; for a distance of 300 they are at 10
			// and 310.
			at[i].x = 160 + (i == 0 ? -apart : apart) / 2;
			at[i].y = 235;
		}
		// The two zero flags, the precisions of 1 and the zero device id, edge flags, source and
		// flags keep the events plain.
		return MotionEvent.obtain(t, t, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two level fingers put down on the pager the first distance apart, moved to the second and lifted. */
	private static void pinch(View pager, float from, float to) {
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, from));
		// Puts the second pointer down; its index, 1, is shifted into the action as
		// ACTION_POINTER_DOWN requires.
		pager.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from));
		for (int step = 1; step <= 5; step++) {
			// The distance changes in five even steps; from 300 to 150 they are 270, 240, 210, 180
			// and 150.
			pager.dispatchTouchEvent(fingers(t + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 5));
		}
		pager.dispatchTouchEvent(fingers(t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to));
		// The second pointer is lifted first, and the final ACTION_UP carries only the remaining
		// one.
		pager.dispatchTouchEvent(fingers(t + 140, MotionEvent.ACTION_UP, 1, to));
	}

	/** One finger put down on the pager at the first x, moved in four steps to the second and lifted. */
	private static void drag(View pager, float from, float to) {
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
		for (int step = 1; step <= 4; step++) {
			// All events keep the first down time t; from 20 to 300 the moves are at 90, 160, 230
			// and 300.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, from + (to - from) * step / 4, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 200, 0));
	}

	private static float scale(TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// The hypotenuse of the scale and skew terms gives the zoom even when the matrix rotates
		// the picture a quarter turn, where MSCALE_X alone would be 0.
		return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_X]);
	}

	@Test
	public void opensAtTheTappedPictureSwipesAndZooms() throws Exception {
		Activity viewer = open("b.jpg");
		GalleryViewPager pager = ((ImageViewerActivity) viewer).mViewPager;
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		TouchImageView view = shown(viewer);
		// The JPEG's EXIF turns it a quarter: the 64x48 picture shows 48 wide and 64 high, fitted into the view.
		float fit = scale(view);
		// The rotated picture is 48 wide and 64 high, so the fit scale is the smaller of the two
		// ratios.
		assertEquals(Math.min(view.getWidth() / 48f, view.getHeight() / 64f), fit, 0.01f);

		doubleTap(view);
		// A double tap at fit zooms to 2.5 times the fit scale.
		assertEquals(fit * 2.5f, scale(view), 0.05f);
		// Dragged to its left edge, the zoomed picture follows the finger back.
		float[] values = new float[9];
		drag(pager, 20, 300);
		view.getImageMatrix().getValues(values);
		// The drag from 20 to 300 pushes the zoomed picture against its left edge; this
		// translation is the reference for the next drag.
		float atEdge = values[Matrix.MTRANS_X];
		// At its left edge it can scroll to the right only (the sign as for any view).
		assertTrue(!view.canScrollHorizontally(-1) && view.canScrollHorizontally(1));
		drag(pager, 300, 200);
		view.getImageMatrix().getValues(values);
		// Dragging 100 px to the left moves the picture by the same 100 px, within 1 px.
		assertEquals(atEdge - 100, values[Matrix.MTRANS_X], 1);

		// Pinching the fingers together zooms out, not below the fit.
		pinch(pager, 300, 150);
		float pinched = scale(view);
		// The pinch must have zoomed out clearly, yet stayed well above the fit scale.
		assertTrue(pinched + " after " + fit * 2.5f, pinched > fit * 1.1f && pinched < fit * 2.4f);

		// Zoomed back to fit, a level spread zooms in: the pager leaves two fingers to the picture.
		doubleTap(view);
		assertEquals(fit, scale(view), 0.05f);
		pinch(pager, 150, 300);
		// Being back at fit must not stop the pager from passing a two-finger spread to the
		// picture.
		assertTrue(scale(view) + " after " + fit, scale(view) > fit * 1.1f);

		// Back at fit, a drag to the left goes on to the next picture.
		doubleTap(view);
		assertEquals(fit, scale(view), 0.05f);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		// Seven moves from 280 to 40 in 40 px steps, at (300 - x) / 2 ms, so 10 to 130 ms,
		// followed by an up at 140 ms; this fast left swipe must move from item 1 to item 2.
		for (int x = 280; x >= 40; x -= 40) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (300 - x) / 2, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 40, 200, 0));
		AppTestSupport.run(600);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void gifShowsItsFirstFrameWithoutABusyLoop() throws Exception {
		Activity viewer = open("c.gif");
		TouchImageView view = shown(viewer);
		// The first frame must be a plain BitmapDrawable of the GIF's full two-pixel width.
		Bitmap frame = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(2, frame.getWidth());
		assertEquals(Color.RED, frame.getPixel(0, 0));
		assertEquals(Color.BLUE, frame.getPixel(1, 0));
		AppTestSupport.run(300);
		// An empty main looper queue reports zero here, so a viewer that kept scheduling frame
		// updates for a still GIF would fail.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void toolbarSharesShowsDetailsAndDeletes() throws Exception {
		// Registers exactly one share target for a PNG send, so the chooser must list it under its
		// label.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = "org.example.share";
		target.activityInfo.name = "org.example.share.Send";
		target.nonLocalizedLabel = "Share here";
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target);
		Activity viewer = open("a.png");
		// Button 2001 opens a share chooser dialog, button 2006 a details dialog and button 2004 a
		// delete confirmation.
		viewer.findViewById(2001).performClick();
		AppTestSupport.run(500);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertNotNull(chooser);
		assertEquals(1, AppTestSupport.findText(chooser.getWindow().getDecorView(), "Share here").size());
		chooser.dismiss();

		viewer.findViewById(2006).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(details.isShowing());
		assertEquals(1, AppTestSupport.findText(details.getWindow().getDecorView(), "Name: a.png").size());
		details.dismiss();

		viewer.findViewById(2004).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirms the deletion through the clickable parent of the dialog's "Delete" text.
		AppTestSupport.clickableParent(AppTestSupport.findText(confirm.getWindow().getDecorView(), "Delete").get(0)).performClick();
		AppTestSupport.run(300);
		assertFalse(new File(dir, "a.png").exists());
		// The file is removed from disk and the adapter drops from three pages to two.
		assertEquals(2, ((ImageViewerActivity) viewer).mAdapter.getCount());
	}
}
