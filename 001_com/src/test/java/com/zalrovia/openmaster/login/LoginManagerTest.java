/*
 * Tests the login request the app sends at start, and what the app stores from the reply.
 * LoginServerStub runs on a local port, and the standard http.proxyHost and http.proxyPort
 * properties send the app's HTTP requests there. The first test checks the first request, the
 * stored guid, the ad rows and the folder mapping. It then starts a new process against the same
 * server and checks the second request. The second test points the proxy at a closed port and
 * waits for the login to finish. tearDown clears both properties and stops the server, so later
 * tests never reach a stopped port.
 */
package com.zalrovia.openmaster.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.base.ui.settings.SettingsMainPageTest;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.zalrovia.openmaster.stub.LoginServerStub;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login exchange with the sign-in stand-in, from the app's start (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

	private Application app;
	private LoginServerStub server;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop();
		}
	}

	private void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static void waitFor(BooleanSupplier cond) throws Exception {
		// Polls up to 100 times, running 100 ms of scheduler time between checks, about 10 seconds
		// in all.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			AppTestSupport.run(100);
		}
		// Repeats the check so a condition that never became true fails the test.
		assertTrue(cond.getAsBoolean());
	}

	@Test
	public void startLogsInStoresGuidAdsAndFolderMapAndSendsGuidNextTime() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		// Creates the folder that the folder update maps, so the storage list can show its title.
		new File(storage, "tencent").mkdirs();
		server = new LoginServerStub();
		server.setAdMessage(ProtoLogin.AdMessage.newBuilder().setAdVersion(3).setInterval(60)
				.addArrayMessages(ProtoLogin.MessageItem.newBuilder().setTitle("Tip").setContent("Clean up"))
				.addArrayMessages(ProtoLogin.MessageItem.newBuilder().setTitle("Tip2").setContent("Move")).build());
		server.setFolderUpdate(ProtoLogin.AppFolderUpdate.newBuilder().setFolderVersion(5)
				.addNeedAddItems(ProtoLogin.AppFolderItem.newBuilder().setFolderId(7).setFolderPath("tencent")
						.setPkgName("com.tencent.mm").setFolderTitle("WeChat")).build());
		server.start();
		proxyTo(server.port());

		final Activity activity = AppTestSupport.launch().get();
		// Waits until the reply has been stored; the store gateway then reports 5 folders.
		waitFor(() -> AppComponents.getStoreGateway(app).getFolderCount() == 5);
		ProtoLogin.OpenMasterLogin first = server.lastRequest();
		// The first start has no stored guid yet and sends 0 as both the ad version and the folder
		// version.
		assertEquals("", first.getGuid());
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				first.getUserbase().getVersionName());
		assertTrue(first.getUserbase().getDeviceOS().startsWith("Android"));
		assertTrue(first.getUserbase().getScreenWidth() > 0);
		assertEquals(0, first.getBusinessLogin().getAdVersion());
		assertEquals(0, first.getBusinessLogin().getAppFolderVersion());

		String guid = AppComponents.getRecentStore(app).getGuid();
		// The guid stored from the reply is 32 characters long.
		assertEquals(32, guid.length());
		// The ad message replaced the ad_message rows, one row per item.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("admessage.db").getPath(), null, 0);
		Cursor rows = db.rawQuery("SELECT title, ad_version FROM ad_message ORDER BY title", null);
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("Tip", rows.getString(0));
		assertEquals(3, rows.getInt(1));
		rows.close();
		db.close();

		// The mapped folder shows its tag in the storage list.
		SettingsMainPageTest.openStorage(activity);
		waitFor(() -> shows(activity.getWindow().getDecorView(), "WeChat"));

		// A second start sends the stored guid and versions; the server sends nothing new.
		AppTestSupport.newProcess();
		AppTestSupport.launch();
		// lastRequest may still be the first request, so the wait holds out for one that carries a
		// guid.
		waitFor(() -> server.lastRequest() != null && !server.lastRequest().getGuid().isEmpty());
		ProtoLogin.OpenMasterLogin second = server.lastRequest();
		assertEquals(guid, second.getGuid());
		assertEquals(3, second.getBusinessLogin().getAdVersion());
		assertEquals(5, second.getBusinessLogin().getAppFolderVersion());
		// The checksum sent equals the folder id 7 of the single mapped item.
		assertEquals(7, second.getBusinessLogin().getAppFolderCheckSum());
	}

	@Test
	public void loginWithoutServerEndsAsFailed() throws Exception {
		// Bound to a free port and then closed, so the proxy points at a port where nothing
		// listens.
		ServerSocket closed = new ServerSocket(0);
		proxyTo(closed.getLocalPort());
		closed.close();
		LoginManager manager = (LoginManager) AppComponents.getDataManager(app);
		final boolean[] finished = { false };
		// Replacing updateHandler is how the test learns that the login has finished.
		manager.updateHandler = () -> finished[0] = true;
		manager.refresh();
		// Three tries, then the task ends as failed and the login finishes without a response.
		waitFor(() -> finished[0]);
		// A failed login stores no guid.
		assertEquals("", AppComponents.getRecentStore(app).getGuid());
	}

	/**
	 * Matches a substring of any text view's text, so a tag shown together with other text still
	 * counts.
	 */
	private static boolean shows(View view, String part) {
		for (TextView text : AppTestSupport.findAll(view, TextView.class)) {
			if (text.getText().toString().contains(part)) {
				return true;
			}
		}
		return false;
	}
}
