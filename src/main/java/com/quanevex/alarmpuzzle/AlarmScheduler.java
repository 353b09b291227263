package com.quanevex.alarmpuzzle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.util.AlarmPlayer;
import com.quanevex.alarmpuzzle.util.AlarmTimes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stores alarms through the content resolver and registers their trigger times with AlarmManager.
 * Each alarm gets one PendingIntent, keyed by its id as the request code.
 */
public class AlarmScheduler {

	/**
	 * Static, so it is shared by all callers in the process. startRinging sets it;
	 * rescheduleAlarm and snoozeAlarm clear it.
	 */
	public static boolean alarmSetFlag = false;

	/**
	 * Hands the alarm to the player once; further calls are ignored until the
	 * flag is reset.
	 * 
	 * @param context
	 */
	public static void startRinging(Activity context, Alarm alarm,
			boolean vibrate) {
		// flag will prevent multiple alarms being set
		if (!alarmSetFlag) {
			AlarmPlayer.start(context, alarm, vibrate);
		}
		// The flag is set even when the player was already running, so repeated calls stay no-ops
		// until it is reset.
		alarmSetFlag = true;
	}

	public static void startRinging(Activity context, Alarm alarm) {
		startRinging(context, alarm, true);
	}

	/**
	 * Stops the alarm and schedules its next regular trigger, if it repeats.
	 * 
	 * @param context
	 */
	public static void rescheduleAlarm(Activity context, Alarm alarm) {
		AlarmPlayer.stop(context, alarm);
		// calc alarm and start again
		scheduleAlarm(context, alarm, false, true);
		// The flag is cleared after scheduling so the next trigger can start the player again.
		alarmSetFlag = false;
	}

	public static void snoozeAlarm(Activity context, Alarm alarm) {
		AlarmPlayer.stop(context, alarm);
		// Replaces the pending trigger with a snooze measured from now, and shows a toast.
		refreshAlarm(context, alarm, true);
		alarmSetFlag = false;
	}

	/**
	 * Insert a new alarm into the database and schedule it.
	 * 
	 * @param alarm
	 *            A new alarm object
	 */
	public static void addAlarm(Activity context, Alarm alarm) {
		insertAlarm(context, alarm, false);
	}

	public static void insertAlarm(Activity context, Alarm alarm,
			boolean showToast) {
		ContentValues values = new ContentValues();

		values.put("hour", alarm.getHour());
		values.put("minutes", alarm.getMinutes());
		values.put("enabled", alarm.isEnabled() ? 1 : 0);
		values.put("vibrate", alarm.isVibrate() ? 1 : 0);
		values.put("melody", alarm.getMelody());
		values.put("name", alarm.getName());
		values.put("daysofweek", alarm.getDaysOfWeekBits());
		values.put("imageSource", alarm.getImageSource());
		values.put("snoozeTime", alarm.getSnoozeDuration());
		values.put("volume", alarm.getVolume());
		values.put("masksize", alarm.getMaskSize());
		Uri uri = context.getContentResolver().insert(
				AlarmDatabaseHelper.CONTENT_URI, values);
		// read alarm row id
		alarm.setId(Integer.parseInt(uri.getPathSegments().get(1)));
		scheduleAlarm(context, alarm, showToast, false);
	}

	public static void deleteAlarm(Activity context, int id) {
		context.getContentResolver().delete(AlarmDatabaseHelper.CONTENT_URI, "_id=?",
				new String[] { String.valueOf(id) });
		cancelAlarm(context, id);
	}

	/**
	 * Update the supplied alarm in the database and, if requested, schedule it
	 * again.
	 * 
	 * @param alarm
	 *            An existing alarm.
	 */
	public static void updateAlarm(Activity context, Alarm alarm,boolean reschedule) {
		ContentValues values = new ContentValues();
		values.put("hour", alarm.getHour());
		values.put("minutes", alarm.getMinutes());
		values.put("enabled", alarm.isEnabled() ? 1 : 0);
		values.put("vibrate", alarm.isVibrate() ? 1 : 0);
		values.put("daysofweek", alarm.getDaysOfWeekBits());
		values.put("melody", alarm.getMelody());
		values.put("name", alarm.getName());
		values.put("file_path", alarm.getFilePath());
		values.put("assets_path", alarm.getAssetsPath());
		values.put("imageSource", alarm.getImageSource());
		values.put("snoozeTime", alarm.getSnoozeDuration());
		values.put("volume", alarm.getVolume());
		values.put("masksize", alarm.getMaskSize());
		Uri uri = ContentUris.withAppendedId(
				AlarmDatabaseHelper.CONTENT_URI_ITEM, alarm.getId());
		context.getContentResolver().update(uri, values, null, null);
		// The reschedule flag also acts as showToast.
		if (reschedule) scheduleAlarm(context, alarm, reschedule, false);
	}

	public static List<Alarm> getAllAlarms(Context ctx) {
		List<Alarm> li = new ArrayList<Alarm>();
		Cursor c = queryAlarms(ctx);
		while (c.moveToNext()) {
			li.add(cursorToAlarm(c));
		}
		c.close();
		return li;
	}

	/**
	 * Columns are looked up by name, so the cursor must contain all of them. insertAlarm and
	 * updateAlarm must keep this same mapping.
	 */
	public static Alarm cursorToAlarm(Cursor cursor) {
		Alarm alarm = new Alarm();
		alarm.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
		alarm.setMinutes(cursor.getInt(cursor.getColumnIndex("minutes")));
		alarm.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")) == 1);
		alarm.setVibrate(cursor.getInt(cursor.getColumnIndex("vibrate")) == 1);
		alarm.setMelody(cursor.getString(cursor.getColumnIndex("melody")));
		alarm.setName(cursor.getString(cursor.getColumnIndex("name")));
		alarm.setFilePath(cursor.getString(cursor
				.getColumnIndex("file_path")));
		alarm.setImageSource(cursor.getInt(cursor.getColumnIndex("imageSource")));
		alarm.setAssetsPath(cursor.getString(cursor
				.getColumnIndex("assets_path")));
		alarm.setSnoozeDuration(cursor.getInt(cursor
				.getColumnIndex("snoozeTime")));
		alarm.setVolume(cursor.getInt(cursor
				.getColumnIndex("volume")));
		alarm.setMaskSize(cursor.getInt(cursor
				.getColumnIndex("masksize")));
		alarm.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		alarm.setDaysOfWeekBits(cursor.getInt(cursor
				.getColumnIndex("daysofweek")));
		return alarm;
	}

	public static Alarm getAlarm(Context ctx, int id) {
		Cursor c = ctx.getContentResolver().query(
				ContentUris.withAppendedId(
						AlarmDatabaseHelper.CONTENT_URI_ITEM, id), null, null,
				null, null);
		// Returns null when no row has this id.
		Alarm alarm = c.moveToFirst() ? cursorToAlarm(c) : null;
		c.close();
		return alarm;
	}

	/**
	 * Query all alarms and return a cursor.
	 * 
	 * @param context
	 * @return A Cursor over all alarms.
	 */
	synchronized public static Cursor queryAlarms(
			Context context) {
		return context.getContentResolver().query(
				AlarmDatabaseHelper.CONTENT_URI, AlarmDatabaseHelper.PROJECTION, null,
				null, null);
	}

	/**
	 * Unlike scheduleAlarmById, this also schedules alarms with no repeat days. Reusing the same
	 * request code with FLAG_UPDATE_CURRENT gives the same PendingIntent, so set() replaces any
	 * earlier trigger.
	 */
	public static void enableAlarm(Alarm alarm) {
		Context content = AlarmPuzzleAplication.getAppContext();
		// no enabled or invalid alarm
		if (alarm != null && alarm.isEnabled() ){
			Calendar next = AlarmTimes.getNextTrigger(alarm);
			Intent intent = new Intent(content, AlarmPuzzleReceiver.class);
			intent.putExtra("ALARM_ID", alarm.getId());
			PendingIntent sender = PendingIntent.getBroadcast(
					content, alarm.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) content
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), sender);
			broadcastAlarmChanged(content, true);
		}
	}
	/**
	 * Sets the system alarm for the stored alarm with the given id if it is
	 * enabled and repeats on some day.
	 * 
	 * @param alarmId
	 */
	public static void scheduleAlarmById(int alarmId) {
		Context content = AlarmPuzzleAplication.getAppContext();
		Alarm alarm = AlarmScheduler.getAlarm(content, alarmId);
		// no enabled or invalid alarm
		if (alarm != null && alarm.isEnabled() && alarm.getDaysOfWeekBits() != 0){
			Calendar next = AlarmTimes.getNextTrigger(alarm);
			Intent intent = new Intent(content, AlarmPuzzleReceiver.class);
			intent.putExtra("ALARM_ID", alarm.getId());
			PendingIntent sender = PendingIntent.getBroadcast(
					content, alarm.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) content
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), sender);
			broadcastAlarmChanged(content, true);
		}
	}
	private static void scheduleAlarm(Activity context, Alarm alarm,
			boolean showToast, boolean rescheduled) {
		// always verify alarms first
		cancelAlarm(context, alarm.getId());
		setSystemAlarm(context, alarm, showToast, rescheduled);
	}

	private static void refreshAlarm(Activity context, Alarm alarm,
			boolean showToast) {
		cancelAlarm(context, alarm.getId());
		scheduleSnooze(context, alarm, showToast);
	}

	/**
	 * Helper method to set the system alarm.
	 * 
	 * @param alarm
	 * @param showToast
	 */
	private static void setSystemAlarm(Activity context, Alarm alarm,
			boolean showToast, boolean rescheduled) {
		// no enabled or invalid alarm
		if (alarm == null || !alarm.isEnabled() || (alarm.getDaysOfWeekBits() == 0 && rescheduled)) {
			return;
		}

		Calendar next = AlarmTimes.getNextTrigger(alarm);
		Intent intent = new Intent(context, AlarmPuzzleReceiver.class);
		intent.putExtra("ALARM_ID", alarm.getId());
		PendingIntent sender = PendingIntent.getBroadcast(context,
				alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), sender);
		broadcastAlarmChanged(context, true);
		if (showToast) {
			showAlarmToast(context, alarm);
		}
	}

	/**
	 * Helper method to set the system alarm for the snoozed interval from now.
	 * 
	 * @param alarm
	 * @param showToast
	 */
	private static void scheduleSnooze(Activity context, Alarm alarm,
			boolean showToast) {
		// no enabled or invalid alarm
		if (alarm == null || !alarm.isEnabled()) {
			return;
		}
		long time = Alarm.SNOOZE_MILLIS;
		// The snooze duration is in minutes, e.g. 5 gives 5*60*1000 = 300000 ms. A duration of 0
		// falls back to Alarm.SNOOZE_MILLIS.
		if (alarm.getSnoozeDuration() != 0)time = alarm.getSnoozeDuration() * 60 * 1000;
		Date d = new Date(System.currentTimeMillis() + time);
		Intent intent = new Intent(context, AlarmPuzzleReceiver.class);
		intent.putExtra("ALARM_ID", alarm.getId());
		PendingIntent sender = PendingIntent.getBroadcast(context,
				alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, d.getTime(), sender);
		broadcastAlarmChanged(context, true);
		if (showToast) {
			showSnoozeToast(context, d);
		}
	}

	/**
	 * Helper method to display the time left until the next alarm
	 * 
	 * @param context
	 * @param alarm
	 */
	private static void showAlarmToast(final Activity context,
			final Alarm alarm) {
		// Toasts are posted to the UI thread because callers may run elsewhere.
		context.runOnUiThread(new Runnable() {
			public void run() {
				String toast = AlarmTimes.formatCountdown(
						AlarmTimes.getNextTrigger(alarm), context);
				Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Helper method to display the snoozed alarm description
	 * 
	 * @param context
	 * @param snoozedTime
	 */
	private static void showSnoozeToast(final Activity context,
			final Date snoozedTime) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				String toast = AlarmTimes.formatCountdown(snoozedTime, context);
				Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
			}
		});

	}

	private static void broadcastAlarmChanged(Context context, boolean set) {
		Intent bc = new Intent(AlarmScheduler.ACTION_ALARM_CHANGED);
		// Receivers read "alarmSet" to learn whether any alarm is still pending.
		bc.putExtra("alarmSet", set);
		context.sendBroadcast(bc);
	}

	public static final String ACTION_ALARM_CHANGED = "android.intent.action.ALARM_CHANGED";

	/**
	 * Broadcasts that no alarm is set unless some alarm is still active.
	 */
	private static void refreshAlarmStatus(Activity context) {
		// Broadcasts false only when no stored alarm reports isEnabled.
		List<Alarm> alarms = getAllAlarms(context);
		for (Alarm alarm : alarms) {
			if (alarm.isEnabled()) {
				return;
			}
		}
		broadcastAlarmChanged(context, false);
	}

	/**
	 * Cancel the system alarm registered for the given alarm id and refresh
	 * the alarm status.
	 * 
	 * @param context
	 * @param id
	 *            ID of alarm to cancel
	 */
	private static void cancelAlarm(Activity context, int id) {
		// This intent has no extras. PendingIntent matching ignores extras, so the same request
		// code finds the intent created with ALARM_ID.
		Intent intent = new Intent(context, AlarmPuzzleReceiver.class);
		PendingIntent sender = getAlarmIntent(context, intent, id);
		// Cancel intent from AlarmManager
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		refreshAlarmStatus(context);
	}

	protected static PendingIntent getAlarmIntent(Activity context,
			Intent intent, int id) {
		// With flags 0 this returns the matching PendingIntent or creates one. Only the request
		// code id tells alarms apart.
		return PendingIntent.getBroadcast(context, id, intent, 0);
	}

}
