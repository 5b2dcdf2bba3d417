package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK (the app's usage statistics service, which can't be had here).
 * It sends nothing: events and errors are kept in memory so that a test can look at them.
 */
public class MobclickAgent {

	/** One reported event: its id and its attributes (empty when none were given). */
	public static class Event {
		public final String id;
		public final Map<String, String> attributes;

		Event(String id, Map<String, String> attributes) {
			this.id = id;
			this.attributes = attributes;
		}
	}

	private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<Event>());
	private static final List<Throwable> sErrors = Collections.synchronizedList(new ArrayList<Throwable>());

	/**
	 * Unlike the Umeng SDK, which records events for upload to its servers, this stub only appends
	 * them to a list that grows until clear() is called.
	 */
	public static void onEvent(Context context, String eventId) {
		sEvents.add(new Event(eventId, new HashMap<String, String>()));
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		sEvents.add(new Event(eventId, new HashMap<String, String>(attributes)));
	}

	public static void reportError(Context context, Throwable error) {
		sErrors.add(error);
	}

	/** Session start and end of an activity: no session is kept here. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Flushes before the process is killed: nothing is buffered here. */
	public static void onKillProcess(Context context) {
	}

	/** Fetches the online parameters: there are none here. */
	public static void updateOnlineConfig(Context context) {
	}

	/** The events reported so far, oldest first. */
	public static List<Event> getEvents() {
		synchronized (sEvents) {
			return new ArrayList<Event>(sEvents);
		}
	}

	public static List<Throwable> getErrors() {
		synchronized (sErrors) {
			return new ArrayList<Throwable>(sErrors);
		}
	}

	public static void clear() {
		sEvents.clear();
		sErrors.clear();
	}
}
