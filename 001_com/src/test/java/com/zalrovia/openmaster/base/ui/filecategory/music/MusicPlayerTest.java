/*
 * Drives the app's music feature end to end under Robolectric. Each test launches the main page,
 * taps the music tile, opens a row of the list window, then checks the player engine together with
 * the player page, the now-playing bar, the notification service or the phone-call handling. setUp
 * clears the process-wide player singletons and broadcast observers, then writes two tagged MP3
 * files and registers their durations, so every test starts fresh with known tracks. playFromList
 * fills the main and list fields that later assertions read, so it must run before those checks.
 * In these assertions play state 0 goes with playing, 1 with paused and 2 with stopped.
 */
package com.zalrovia.openmaster.base.ui.filecategory.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.download.TESBroadcastReceiver;
import com.tencent.common.resources.TESResources;
import com.tencent.mtt.browser.media.player.MediaPlayerFactory;
import com.tencent.mtt.external.reader.music.MusicMetaCache;
import com.tencent.mtt.external.reader.music.MusicNotificationManager;
import com.tencent.mtt.external.reader.music.MusicNotificationService;
import com.zalrovia.openmaster.AppTestSupport;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.tencent.mtt.uifw2.base.ui.widget.QBSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Music (issue 8): the list, the player window, the now-playing bar and the notification. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

	private Application app;
	private File music;
	private Activity main;
	private Activity list;
	/**
	 * The engine is fetched after setUp's reset, so it is a new instance rather than one left by
	 * an earlier test; every test reads its play state and current path.
	 */
	private com.tencent.mtt.external.reader.music.MusicPlayerManager engine;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		// The player's singletons live as long as the process.
		for (Class<?> type : new Class<?>[] { com.tencent.mtt.external.reader.music.MusicPlayerManager.class,
				MusicNotificationManager.class, MusicMetaCache.class, MediaPlayerFactory.class, MusicPlayerManager.class }) {
			// Every static, non-final field of each class is set to null, so the next getInstance
			// call builds a new object instead of reusing one from an earlier test; final statics
			// can't be set this way and are left alone.
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// and so do the observers of the app's broadcast receiver (the players of earlier tests)
		Field observers = TESBroadcastReceiver.class.getDeclaredField("mObservers");
		// Clearing this list detaches players that earlier tests registered, which would otherwise
		// also react to the broadcasts these tests send.
		observers.setAccessible(true);
		((List<?>) observers.get(TESBroadcastReceiver.getInstance())).clear();
		app = RuntimeEnvironment.getApplication();
		music = new File(Environment.getExternalStorageDirectory(), "Music");
		// Durations are in milliseconds: 180000 shows as 03:00 and 200000 as 03:20 on the player
		// page.
		mp3(new File(music, "one.mp3"), "First Song", "Singer A", "Album A", 180000);
		mp3(new File(music, "two.mp3"), "Second Song", "Singer B", "Album B", 200000);
		engine = com.tencent.mtt.external.reader.music.MusicPlayerManager.getInstance();
	}

	/**
	 * Builds one ID3v2.3 text frame: the four-byte id, a four-byte size, two flag bytes and the
	 * encoding byte 3, then the UTF-8 text. The size counts the encoding byte plus the text, so
	 * "First Song" (10 bytes) gives a size of 11 and a 21-byte frame. Only the last size byte is
	 * written, so a text must stay under 255 bytes.
	 */
	private static byte[] frame(String id, String text) throws Exception {
		byte[] data = text.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(id.getBytes("ISO-8859-1"));
		out.write(new byte[] { 0, 0, 0, (byte) (data.length + 1), 0, 0, 3 });
		out.write(data);
		return out.toByteArray();
	}

	/** An MP3 with an ID3v2.3 tag (title, artist, album); the host's media framework knows its duration. */
	private static void mp3(File file, String title, String artist, String album, int ms) throws Exception {
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		frames.write(frame("TIT2", title));
		frames.write(frame("TPE1", artist));
		frames.write(frame("TALB", album));
		int size = frames.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The tag header is "ID3", version 3.0 and no flags, followed by the frames' length as a
		// synchsafe size of seven bits per byte. Only the last two bytes are filled, which holds
		// sizes below 16384. For the first song the frames take 21 + 19 + 18 = 58 bytes, written
		// as 0 and 58.
		out.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (size >> 7), (byte) (size & 0x7f) });
		frames.writeTo(out);
		// Sixty-four zero bytes follow the tag as the file's body; the duration comes from the
		// registration below, not from them.
		out.write(new byte[64]);
		AppTestSupport.write(file, out.toByteArray());
		// Registers the path with ShadowMediaPlayer, so a player given this file reports the
		// duration ms and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/**
	 * Sends a down and an up at (x, 5), 50 ms apart, then lets 300 ms of work run so the handlers'
	 * effects can be seen. x is in the view's own coordinates, which is how the seek-bar taps pick
	 * a fraction of its width.
	 */
	private static void tap(View view, float x) throws Exception {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
		AppTestSupport.run(300);
	}

	/** Whether the play animation (a list row's or the music tile's) shows under the view. */
	private static boolean playingMark(View view) {
		// Looks through the views findAll returns for the view and answers true at the first
		// AnimationDrawable background.
		for (View shown : AppTestSupport.findAll(view, View.class)) {
			if (shown.getBackground() instanceof AnimationDrawable) {
				return true;
			}
		}
		return false;
	}

	private static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(TESResources.loadIdentifierResource(id, "id"))).getText().toString();
	}

	private static View row(Activity activity, String name) {
		// Takes the first view showing the name and climbs until its parent is a ListView, which
		// gives the row itself; performItemClick and indexOfChild need the row, not the inner
		// text. A name with no matching view throws on get(0).
		View view = AppTestSupport.findText(activity.getWindow().getDecorView(), name).get(0);
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** The start: the music tile of the main page opens window 4014, its list; a row tap opens the player. */
	private Activity playFromList(String name) throws Exception {
		// Kept in the field so tests can check the music tile's play mark on the main page
		// afterwards.
		main = AppTestSupport.launch().get();
		AppTestSupport.run(1500);
		tap(AppTestSupport.clickableParent(AppTestSupport.findText(main.getWindow().getDecorView(),
				app.getString(R.string.category_music)).get(0)), 5);
		// The tile's click only records the FunctionActivity intent; the list activity is built
		// from that recorded intent.
		list = Robolectric.buildActivity(FunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppTestSupport.run(1500);
		View row = row(list, name);
		ListView listView = (ListView) row.getParent();
		listView.performItemClick(row, listView.indexOfChild(row), 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The row tap must ask for window 4014, and the player activity is built from that same
		// intent.
		assertEquals(4014, intent.getIntExtra("windowId", 0));
		Activity player = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
		// 800 ms lets the player prepare and start before callers check its state.
		AppTestSupport.run(800);
		return player;
	}

	/**
	 * Checks engine and page together: the engine's current path is the file, the state is 0 and
	 * it is playing, and the page's title, singer line and total time match. The singer line joins
	 * artist and album with a space, as in "Singer A Album A".
	 */
	private void assertTrack(Activity player, String name, String title, String singer, String total) {
		assertTrue(engine.isCurrentPath(new File(music, name).getPath()));
		assertEquals(0, engine.getPlayState());
		assertTrue(engine.isPlaying());
		assertEquals(title, text(player, "music_player_title"));
		assertEquals(singer, text(player, "music_singer_name"));
		assertEquals(total, text(player, "music_player_totaltime"));
	}

	private static View button(Activity player, String tag) {
		// Controls are found by their view tags, such as mPlayBtn or mNextBtn.
		return player.getWindow().getDecorView().findViewWithTag(tag);
	}

	@Test
	public void rowTapPlaysTheTrackWithItsTagsAndMarksItsRowAndTile() throws Exception {
		Activity player = playFromList("one.mp3");
		assertTrack(player, "one.mp3", "First Song", "Singer A Album A", "03:00");
		// Builds the counter the player shows, the row's one-based index over the two tracks: a
		// row at child index 0 gives "1 / 2".
		String position = (((ViewGroup) row(list, "one.mp3").getParent()).indexOfChild(row(list, "one.mp3")) + 1) + " / 2";
		assertEquals(1, AppTestSupport.findText(player.getWindow().getDecorView(), position).size());
		assertTrue(playingMark(row(list, "one.mp3")));
		assertFalse(playingMark(row(list, "two.mp3")));
		// The main page's music tile carries the play animation too while a track plays.
		assertTrue(playingMark(AppTestSupport.clickableParent(AppTestSupport.findText(main.getWindow().getDecorView(),
				app.getString(R.string.category_music)).get(0))));
		// back leaves the player's window, which has no music bar
		player.onBackPressed();
		assertTrue(player.isFinishing());
	}

	@Test
	public void controlsPauseSeekAndSwitchTracksWrappingAndSkippingMissingFiles() throws Exception {
		// A third, 60-second track is written before the list loads, so the list holds three rows.
		mp3(new File(music, "three.mp3"), "Third Song", "Singer C", "Album C", 60000);
		Activity player = playFromList("one.mp3");
		// The play button toggles: the first click pauses (state 1) and the second resumes.
		button(player, "mPlayBtn").performClick();
		AppTestSupport.run(100);
		assertEquals(1, engine.getPlayState());
		assertFalse(engine.isPlaying());
		button(player, "mPlayBtn").performClick();
		AppTestSupport.run(100);
		assertTrue(engine.isPlaying());

		QBSeekBar seek = AppTestSupport.find(player.getWindow().getDecorView(), QBSeekBar.class);
		// A tap at half the seek bar's width seeks to half of 180000 ms, so the position is 90000
		// within 2000 ms and the past-time label reads 01:30.
		tap(seek, seek.getWidth() / 2f);
		assertEquals(90000, engine.player.getCurrentPosition(), 2000);
		assertEquals("01:30", text(player, "music_player_pasttime"));

		// The current track is recorded before each of three Next clicks, so order holds the play
		// sequence whatever order the list sorted the files in. After the third click the player
		// must be back at order[0].
		String[] order = new String[3];
		for (int i = 0; i < 3; i++) {
			order[i] = new File(engine.getCurrentPath()).getName();
			button(player, "mNextBtn").performClick();
			AppTestSupport.run(300);
		}
		assertEquals("wraps to the first", order[0], new File(engine.getCurrentPath()).getName());
		// Previous from order[0] wraps to the last track, order[2].
		button(player, "mPreBtn").performClick();
		AppTestSupport.run(300);
		assertEquals("wraps to the last", order[2], new File(engine.getCurrentPath()).getName());
		assertTrue(engine.isPlaying());

		// seeking to the end completes the track: the next one plays
		tap(seek, seek.getWidth() - 1);
		// Seeking to the bar's last pixel ends order[2], and on completion the player moves on to
		// order[0], the next track after the wrap.
		assertEquals(order[0], new File(engine.getCurrentPath()).getName());
		assertTrue(engine.isPlaying());

		// a file gone from the storage is skipped
		new File(music, order[1]).delete();
		// With order[1] deleted, Next from order[0] passes over it and plays order[2].
		button(player, "mNextBtn").performClick();
		AppTestSupport.run(300);
		assertEquals(order[2], new File(engine.getCurrentPath()).getName());
		assertTrue(engine.isPlaying());
	}

	/**
	 * Creates the service and registers its binder with the shadow application, so a later bind to
	 * MusicNotificationService receives this instance's binder. The tests call it before
	 * playFromList.
	 */
	private ServiceController<MusicNotificationService> bindService() {
		ServiceController<MusicNotificationService> service = Robolectric.buildService(MusicNotificationService.class).create();
		// The host binds the app's service, as Android does for its manifest entry.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicNotificationService.class),
				service.get().onBind(new Intent(app, MusicNotificationService.class)));
		return service;
	}

	private static void send(String action) throws Exception {
		// Sends the action as a plain broadcast, then runs 300 ms so the receivers and the work
		// they post finish before the assertions.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		AppTestSupport.run(300);
	}

	@Test
	public void notificationShowsTheTrackAndItsButtonsDriveThePlayerPage() throws Exception {
		MusicNotificationService service = bindService().get();
		Activity player = playFromList("one.mp3");
		// what the service gets in onBind
		assertEquals("First Song", shadowOf(app).getNextStartedService().getBundleExtra("MusicInfo").getString("MusicTitle"));
		// The service shows its notification in the foreground, and the notification's content
		// intent opens MainActivity.
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertNotNull(notification);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		send("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
		assertEquals(1, engine.getPlayState());
		assertFalse(engine.isPlaying());
		send("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
		assertTrue(engine.isPlaying());
		send("OPENMASTER_STATUS_BAR_ACTION_NEXT");
		assertTrack(player, "two.mp3", "Second Song", "Singer B Album B", "03:20");
		// The notification's RemoteViews are inflated into a throwaway FrameLayout, so their texts
		// can be searched after the track change.
		View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
		assertEquals(1, AppTestSupport.findText(shown, "Second Song").size());
		assertEquals(1, AppTestSupport.findText(shown, "Singer B Album B").size());

		// Cancel stops playback, finishes the player page and makes the service stop itself.
		send("OPENMASTER_STATUS_BAR_ACTION_CANCEL");
		assertFalse(engine.isPlaying());
		assertTrue(player.isFinishing());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void notificationButtonsDriveThePlayerWithNoClientBound() throws Exception {
		ServiceController<MusicNotificationService> service = bindService();
		playFromList("one.mp3");
		// Unbinding first shows that the broadcast buttons still work with no client bound.
		service.unbind();
		send("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
		assertEquals(1, engine.getPlayState());
		assertFalse(engine.isPlaying());
		send("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
		assertTrue(engine.isPlaying());
		send("OPENMASTER_STATUS_BAR_ACTION_NEXT");
		assertTrue(engine.isCurrentPath(new File(music, "two.mp3").getPath()));
		assertTrue(engine.isPlaying());
		// With no page bound, cancel still leaves the engine stopped in state 2, and the service
		// still stops itself.
		send("OPENMASTER_STATUS_BAR_ACTION_CANCEL");
		assertEquals(2, engine.getPlayState());
		assertFalse(engine.isPlaying());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void nowPlayingBarShowsTheTrackOpensThePlayerAndCloses() throws Exception {
		playFromList("one.mp3");
		// The bar's views are found by fixed ids: 3000 is the bar, 3002 opens the player, 3005 is
		// next and 3007 is close.
		View panel = list.findViewById(3000);
		assertTrue(panel.isShown());
		assertEquals(1, AppTestSupport.findText(panel, "First Song").size());
		// The bar joins artist and album with " - ", unlike the single space on the player page.
		assertEquals(1, AppTestSupport.findText(panel, "Singer A - Album A").size());
		// the close button is as big as the next one and kept off the bar's end
		View close = list.findViewById(3007);
		assertEquals(list.findViewById(3005).getWidth(), close.getWidth());
		assertTrue(close.getRight() < ((View) close.getParent()).getWidth());
		// The player opens inside the list activity, since its title is then found there.
		list.findViewById(3002).performClick();
		AppTestSupport.run(300);
		assertEquals("First Song", text(list, "music_player_title"));
		// Back returns to the list and its bar, where close stops playback (state 2) and finishes
		// the activity.
		list.onBackPressed();
		AppTestSupport.run(300);
		list.findViewById(3007).performClick();
		AppTestSupport.run(300);
		assertEquals(2, engine.getPlayState());
		assertFalse(engine.isPlaying());
		assertTrue(list.isFinishing());
	}

	@Test
	public void aCallPausesPlaybackAndItsEndResumes() throws Exception {
		playFromList("one.mp3");
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The ringing and idle states each need the phone-state broadcast after them, because the
		// shadow only changes the state the manager reports.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		assertFalse(engine.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		assertTrue(engine.isPlaying());
	}

	@Test
	public void anUnplayableFileShowsTheErrorAndAPluginFormatTheMissingPlugin() throws Exception {
		// Sixteen zero bytes with no media info registered can't be played, so the file error
		// dialog shows and nothing plays.
		AppTestSupport.write(new File(music, "broken.mp3"), new byte[16]);
		playFromList("broken.mp3");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, AppTestSupport.findText(dialog.getWindow().getDecorView(), TESResources.getString("music_file_error")).size());
		assertFalse(engine.isPlaying());
		dialog.dismiss();

		// a format that needs the decoder plug-in asks for it; its download can't be had here
		AppTestSupport.write(new File(music, "song.wma"), new byte[16]);
		// The .wma file leads to a plug-in prompt instead; its load button fails here, and the
		// page title then shows the load error.
		Activity player = playFromList("song.wma");
		dialog = ShadowDialog.getLatestDialog();
		AppTestSupport.clickableParent(AppTestSupport.findText(dialog.getWindow().getDecorView(),
				TESResources.getString("plugin_load")).get(0)).performClick();
		AppTestSupport.run(300);
		assertEquals(TESResources.getString("music_play_plugin_load_error"), text(player, "music_player_title"));
		assertFalse(engine.isPlaying());
	}
}
