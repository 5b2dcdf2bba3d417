package com.zalrovia.openmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.zalrovia.openmaster.stub.LoginServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part. It starts the login stand-in on loopback (the app reaches it through the
 * JVM's proxy settings), puts a few files on the storage, launches the manifest's launcher activity (Android
 * creates TTFileMasterApplication first), lets the main looper and the background work run, and saves a
 * screenshot to target/screens/. Run: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		LoginServerStub server = new LoginServerStub();
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			makeFiles(Environment.getExternalStorageDirectory());
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(main, launch).setup().get();
			run(4000);
			screenshot(activity, "main");
		} finally {
			server.stop();
		}
	}

	/** Lets the main looper and the app's background threads run for the given time. */
	static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A few files of each category, as a device's storage would hold them. */
	static void makeFiles(File root) throws Exception {
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(60, 120, 200));
		write(new File(root, "DCIM/Camera/beach.jpg"), picture, Bitmap.CompressFormat.JPEG);
		write(new File(root, "Pictures/Screenshots/screen.png"), picture, Bitmap.CompressFormat.PNG);
		write(new File(root, "Music/song.mp3"), "ID3 song".getBytes("UTF-8"));
		write(new File(root, "Movies/clip.mp4"), new byte[2048]);
		write(new File(root, "Documents/notes.txt"), "Notes of the day.\n".getBytes("UTF-8"));
		write(new File(root, "Download/tool.apk"), new byte[1024]);
		write(new File(root, "Download/photos.zip"), new byte[22]);
	}

	static void write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 90, out);
		}
	}

	static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
