/*
 * Formats dates and times in the default locale, and names a day as today, yesterday or a short
 * date for lists that group by day.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date text. */
public class DateUtils {
	public static String formatDate(Date date, String pattern) {
		// Each call makes its own formatter, so calls on different threads never share one; an
		// invalid pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String formatMillis(long millis, String pattern) {
		return formatDate(new Date(millis), pattern);
	}

	public static Calendar fromMillis(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c;
	}

	/** The day as shown beside a time: {"Today"}, {"Yesterday"} or {date}, in the device's language. */
	public static String[] getDayDescription(Calendar day, Context context) {
		long millis = day.getTimeInMillis();
		// Adding a day tests for yesterday: 23:00 yesterday plus 24 hours falls today, and the
		// day-resolution relative string gives the word. Any other day, including a future one,
		// gets the locale's short date format.
		if (android.text.format.DateUtils.isToday(millis)
				|| android.text.format.DateUtils.isToday(millis + android.text.format.DateUtils.DAY_IN_MILLIS)) {
			return new String[] { android.text.format.DateUtils.getRelativeTimeSpanString(millis,
					System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS).toString() };
		}
		return new String[] { android.text.format.DateFormat.getDateFormat(context).format(day.getTime()) };
	}
}
