/*
 * Shared helpers for the Robolectric tests. newProcess resets AppComponents' static singletons and
 * the storage state, launch starts the launcher activity, run pumps the main looper in real time
 * so background threads can finish, and the find, tap and write helpers walk the shown views and
 * create files. Tests usually call newProcess in @Before, then makeFiles or write, then launch and
 * run.
 */
package com.zalrovia.openmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.os.FileObserver;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryItemView;

import com.tencent.mtt.browser.file.b.FileIndex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: a fresh process state, the launcher start, looper runs and view look-ups. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/**
	 * Robolectric keeps the app's static fields from one test to the next, while each test has a new
	 * Application: the process-wide singletons are dropped, as a new process would start without them.
	 */
	public static void newProcess() throws Exception {
		// Only non-primitive static fields are cleared; primitive statics keep their values across
		// tests, since they cannot be set to null.
		for (Field field : AppComponents.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
				field.setAccessible(true);
				Object old = field.get(null);
				// An old FileIndex is shut down before its field is cleared, watchers first and
				// then stop(), so its work ends with the test that made it.
				if (old instanceof FileIndex) {
					closeWatchers(old);
					((FileIndex) old).stop();
				}
				field.set(null, null);
			}
		}
		// Every test sees mounted external storage, whatever an earlier test set.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The login goes nowhere outside the machine: to a closed loopback port unless a test points it elsewhere.
		if (System.getProperty("http.proxyHost") == null) {
			// Reached only when no host is set, so a proxy that a test set before calling
			// newProcess is kept.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
		}
	}

	/**
	 * The file index watches its folders; Robolectric's FileObserver holds an inotify instance (a WatchService)
	 * for each watcher and never closes it, so the old process's watchers are closed here.
	 */
	private static void closeWatchers(Object index) throws Exception {
		// Reaches the index's private watcher field and then its watchers SparseArray by
		// reflection; renaming either field makes this throw NoSuchFieldException.
		SparseArray<?> watchers = (SparseArray<?>) field(field(index, "watcher"), "watchers");
		// Iterates under the array's lock, so no code that synchronizes on the same array can
		// change it during the loop.
		synchronized (watchers) {
			for (int k = 0; k < watchers.size(); k++) {
				FileObserver observer = (FileObserver) watchers.valueAt(k);
				observer.stopWatching();
				((WatchService) field(Shadow.extract(observer), "watchService")).close();
			}
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses, so the
		// field must be declared there.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Starts the manifest's launcher activity, as the launcher does. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when the manifest has no launcher activity, and the
		// next line then throws NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, postCreate, resume and visible, so the
		// controller holds a shown activity.
		return Robolectric.buildActivity(main, launch).setup();
	}

	/** Lets the main looper and the app's background threads run for the given time. */
	public static void run(long millis) throws InterruptedException {
		// Wall-clock time, not the looper's clock: background threads run for real while the main
		// looper is drained every 20 ms; run(50) drains three times in the loop and once more
		// after it.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// A last drain after the deadline, so work posted during the final sleep does not wait for
		// the next call.
		ShadowLooper.idleMainLooper();
	}

	/** The shown views whose text is the given one. */
	public static List<TextView> findText(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		for (TextView view : findAll(root, TextView.class)) {
			// contentEquals compares against the CharSequence, so styled or spanned text matches
			// as well as plain text.
			if (text.contentEquals(view.getText())) {
				found.add(view);
			}
		}
		return found;
	}

	/** The shown views of the given type, in the tree's order. */
	public static <T> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	/** The first shown view of the given type; null when there is none. */
	public static <T> T find(View root, Class<T> type) {
		List<T> found = findAll(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	private static <T> void collect(View view, Class<T> type, List<T> found) {
		// A view that is not VISIBLE is skipped together with its subtree, so children of a hidden
		// parent are never found even when they are VISIBLE themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), type, found);
			}
		}
	}

	/** The innermost clickable view that holds the given view (a tab or a tile around its label). */
	public static View clickableParent(View view) {
		View current = view;
		// Climbs through parents until one is clickable; gives null at the top of the tree,
		// because the root's parent is not a View.
		while (current != null && !current.isClickable()) {
			current = current.getParent() instanceof View ? (View) current.getParent() : null;
		}
		return current;
	}

	/** A finger's tap on the view: down, then up 50 ms later. */
	public static void tap(View view) {
		// Both events sit at (5, 5) in the view's own coordinates and share one down time, so a
		// view under 5 pixels wide or tall gets the tap outside its bounds.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Taps the main page's tile with the given label, as a finger does, and returns the window intent it starts. */
	public static Intent tapTile(Activity main, int label) throws Exception {
		// Takes the first shown text with the label and climbs to its CategoryItemView; get(0)
		// throws when the label is absent, and the cast throws when no such ancestor exists.
		View tile = findText(main.getWindow().getDecorView(), main.getString(label)).get(0);
		while (!(tile instanceof CategoryItemView)) {
			tile = (View) tile.getParent();
		}
		tap(tile);
		// 100 ms lets the click's posted work run before the started intent is read;
		// getNextStartedActivity gives null when nothing was started.
		run(100);
		return Shadows.shadowOf(main).getNextStartedActivity();
	}

	/** A few files of each category, as a device's storage would hold them. */
	public static void makeFiles(File root) throws Exception {
		// One 64 x 48 single-colour bitmap is saved as both a JPEG and a PNG, so the two picture
		// files hold images that decode.
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(60, 120, 200));
		write(new File(root, "DCIM/Camera/beach.jpg"), picture, Bitmap.CompressFormat.JPEG);
		write(new File(root, "Pictures/Screenshots/screen.png"), picture, Bitmap.CompressFormat.PNG);
		write(new File(root, "Music/song.mp3"), "ID3 song".getBytes("UTF-8"));
		// The other files need only their extension and a known size; the 2048 bytes of clip.mp4
		// are the video size FileIndexTest checks.
		write(new File(root, "Movies/clip.mp4"), new byte[2048]);
		write(new File(root, "Documents/notes.txt"), "Notes of the day.\n".getBytes("UTF-8"));
		write(new File(root, "Download/tool.apk"), new byte[1024]);
		write(new File(root, "Download/photos.zip"), new byte[22]);
	}

	public static void write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
		// Parent folders are made first, and an existing file is overwritten; mkdirs returning
		// false for folders that already exist is ignored.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 90, out);
		}
	}

	public static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
