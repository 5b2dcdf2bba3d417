/*
 * Runs the whole app once against LoginServerStub with files on the storage, then draws the decor
 * view into a PNG. The proxy properties are set before launch, so the app's first request goes to
 * the server's port, and the server is stopped in finally even when the launch or the screenshot
 * fails.
 */
package com.zalrovia.openmaster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.zalrovia.openmaster.stub.LoginServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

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
		// These replace the loopback setting newProcess may have left in the same JVM, and nothing
		// restores them afterwards.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			// The storage is mounted, then registerStats gives it 2000000 blocks, with 1200000
			// free and 1200000 available, so the app's size figures come from these numbers.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// The storage's size, as the device's file system would report it.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1200000, 1200000);
			AppTestSupport.makeFiles(Environment.getExternalStorageDirectory());
			// The media framework knows each audio file's length.
			File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
			// The shadow media player reports song.mp3 as 180000 ms long, which is three minutes.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
			Activity activity = AppTestSupport.launch().get();
			// Four seconds of real time for the start's background work and drawing before the
			// screenshot is taken.
			AppTestSupport.run(4000);
			screenshot(activity, "main");
		} finally {
			server.stop();
		}
	}

	static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already have a size: a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so the PNG lands under the working directory of the test run; PNG
		// is lossless, so quality 100 has no effect.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
