/*
 * Checks the day, trigger and text rules directly on DaysOfWeek, AlarmTimes and TimeFormat;
 * triggers are built from times an hour either side of now with zeroed seconds, so the expected
 * dates follow from plain Calendar arithmetic.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.model.DaysOfWeek;
import com.quanevex.alarmpuzzle.util.AlarmTimes;
import com.quanevex.alarmpuzzle.util.TimeFormat;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The day, trigger and time-text rules that scheduling and the boards rest on. */
public class AlarmRulesTest extends AppTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void daysOfWeekBitsAndText() {
		// Bit 0 is Sunday through bit 6 Saturday, so every value below 128 round-trips; in 34 |
		// 128 | 512 the bits above 6 are dropped, leaving 34.
		for (int bits = 0; bits < 128; bits++)
			assertEquals(bits, new DaysOfWeek(bits).getBits());
		assertEquals(34, new DaysOfWeek(34 | 128 | 512).getBits());
		assertEquals("Never", new DaysOfWeek(0).getDisplayText(context, true));
		assertEquals("", new DaysOfWeek(0).getDisplayText(context, false));
		assertEquals("Every day", new DaysOfWeek(127).getDisplayText(context, false));
		// 35 is bits 0, 1 and 5: Sunday, Monday and Friday.
		assertEquals("Sun, Mon, Fri", new DaysOfWeek(35).getDisplayText(context, false));
	}

	@Test
	public void daysUntilWrapsTheWeek() {
		Calendar thursday = Calendar.getInstance();
		thursday.set(2024, Calendar.JANUARY, 4);
		// Counting from the Thursday: Friday 1, Saturday 2, Sunday 3, Monday 4.
		assertEquals(4, new DaysOfWeek(1 << DaysOfWeek.MONDAY).getDaysUntil(thursday));
		// Today's own bit counts, giving 0 even with Wednesday also set.
		assertEquals(0, new DaysOfWeek(1 << DaysOfWeek.THURSDAY | 1 << DaysOfWeek.WEDNESDAY).getDaysUntil(thursday));
		// Wednesday was yesterday, so the next one is six days on.
		assertEquals(6, new DaysOfWeek(1 << DaysOfWeek.WEDNESDAY).getDaysUntil(thursday));
	}

	/** Alarms an hour after and an hour before now (on the minute), so no time of day is near a limit. */
	@Test
	public void nextTrigger() {
		Calendar later = minuteFromNow(60), passed = minuteFromNow(-60);
		assertEquals(later.getTime(), trigger(later, 0));
		// An hour-ago time with no days rolls to the same time tomorrow.
		assertEquals(plusDays(passed, 1).getTime(), trigger(passed, 0));
		assertEquals(plusDays(later, 2).getTime(), trigger(later, 1 << day(plusDays(later, 2))));
		// a passed time counts days from tomorrow
		assertEquals(plusDays(passed, 3).getTime(), trigger(passed, 1 << day(plusDays(passed, 3)) | 1 << day(passed)));
	}

	@Test
	public void countdownText() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// The 90 leftover seconds count as 2 minutes and the 30 in the next case as 1, so leftover
		// seconds round the minutes up.
		assertEquals("Alarm in 1 day 1 hour 2 minutes", countdown(activity, 86400 + 3600 + 90));
		assertEquals("Alarm in 2 days 2 hours 1 minute", countdown(activity, 2 * 86400 + 2 * 3600 + 30));
		// 23:59:30 rounds up to 60 minutes, which carry into 24 hours and then a day
		assertEquals("Alarm in 1 day", countdown(activity, 86400 - 30));
	}

	@Test
	public void timeIn24And12HourForms() {
		// TimeFormat.formatTime takes no context, so the form is switched here through the system
		// TIME_12_24 setting.
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
		assertEquals("09:05", TimeFormat.formatTime(9, 5));
		assertEquals("23:30", TimeFormat.formatTime(23, 30));
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
		// In the 12-hour form hour 0 reads 12 AM, hour 12 reads 12 PM, and hours are not
		// zero-padded, unlike the 24-hour form's 09:05.
		assertEquals("12:05 AM", TimeFormat.formatTime(0, 5));
		assertEquals("12:30 PM", TimeFormat.formatTime(12, 30));
		assertEquals("1:05 PM", TimeFormat.formatTime(13, 5));
	}

	private static Calendar minuteFromNow(int minutes) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutes);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static Calendar plusDays(Calendar c, int days) {
		Calendar d = (Calendar) c.clone();
		d.add(Calendar.DATE, days);
		return d;
	}

	private static int day(Calendar c) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the bit index DaysOfWeek
		// uses.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private static Date trigger(Calendar at, int days) {
		Alarm alarm = new Alarm(1, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), days, true, true, "", "", "", 3, "", 5, 10);
		return AlarmTimes.getNextTrigger(alarm).getTime();
	}

	private static String countdown(Activity activity, long seconds) {
		return AlarmTimes.formatCountdown(new Date(System.currentTimeMillis() + seconds * 1000), activity);
	}
}
