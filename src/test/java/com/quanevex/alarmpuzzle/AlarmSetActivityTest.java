/*
 * Opens the alarm editor for alarm 1 under Robolectric and works its preferences as a user would,
 * clicking them, filling their dialogs and pressing OK, then checks the stored row through
 * AlarmScheduler, each preference's summary and the alarms left in the shadow AlarmManager.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.widget.SeekBar;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.util.AlarmTimes;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AlarmSetActivityTest extends AppTestBase {
	private AlarmSetActivity act;

	@Test
	public void settingTheTimeSwitchesTheAlarmOn() {
		start();
		// Dialog id 0 brings up the time picker.
		act.showDialog(0);
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(7, 5);
		ok(d);
		Alarm row = row();
		assertEquals(7, row.getHour());
		assertEquals(5, row.getMinutes());
		assertTrue(row.isEnabled());
		// The system alarm is set for exactly the next trigger computed from the stored row.
		assertEquals(AlarmTimes.getNextTrigger(row).getTimeInMillis(), alarms().get(0).triggerAtTime);
		assertEquals(AlarmTimes.formatCountdown(AlarmTimes.getNextTrigger(row), act), ShadowToast.getTextOfLatestToast());
		assertEquals("7:05 AM", summary("alarm_time"));
	}

	@Test
	public void repeatDaysAreStoredAndMoveTheSystemAlarm() {
		start();
		click("alarm_on");
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(alarms().get(0).triggerAtTime);
		// the days two and four after the day it would ring on
		int a = (next.get(Calendar.DAY_OF_WEEK) + 1) % 7, b = (a + 2) % 7, days = 1 << a | 1 << b;
		// E.g. if it would ring on a Friday, a is 0 (Sunday) and b is 2 (Tuesday), days is 5, and
		// the summary reads "Sun, Tue" with the smaller index first.
		repeat(days);
		assertEquals(days, row().getDaysOfWeekBits());
		String[] names = act.getResources().getStringArray(R.array.days_of_week_short);
		assertEquals(names[Math.min(a, b)] + ", " + names[Math.max(a, b)], summary("alarm_repeat"));
		next.add(Calendar.DATE, 2);
		assertEquals(1, alarms().size());
		// Both ticked days come after the current ring day, the nearer one two days on, so the
		// single system alarm moves forward by two days.
		assertEquals(next.getTimeInMillis(), alarms().get(0).triggerAtTime);
		// repeat toggles rather than sets, so clicking the five unticked days ticks all seven,
		// 127.
		repeat(127 ^ days);
		assertEquals(127, row().getDaysOfWeekBits());
		assertEquals("Every day", summary("alarm_repeat"));
		// Clicking all seven again unticks them, leaving 0, shown as an empty summary.
		repeat(127);
		assertEquals(0, row().getDaysOfWeekBits());
		assertEquals("", summary("alarm_repeat"));
	}

	@Test
	public void eachSettingIsStoredAndShown() {
		start();
		click("alarm_name");
		EditTextPreference name = (EditTextPreference) act.findPreference("alarm_name");
		name.getEditText().setText("Work");
		ok(name.getDialog());
		// One click on the vibrate checkbox leaves vibrate off, as asserted below.
		click("alarm_vibrate");
		click("alarm_on");
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// a sound the player can open, so that RingtoneManager gives a Ringtone for it
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(act, tone), new ShadowMediaPlayer.MediaInfo());
		// Clicking the melody preference starts the ringtone picker for a result; feeding its
		// result back reaches AlarmPreference.onSaveRingtone, which passes the uri on to the
		// listener.
		click("alarm_melody");
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		shadowOf(act).receiveResult(pick.intent, AlarmSetActivity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		// slide sets the seek bar to the raw progress, so stored values equal to 0, 7 and 10 mean
		// mapProgress returns these positions unchanged.
		slide("delay", 0);
		slide("volume", 7);
		Alarm row = row();
		assertEquals("Work", row.getName());
		assertEquals("Work", summary("alarm_name"));
		assertFalse(row.isVibrate());
		assertTrue(row.isEnabled());
		assertEquals(tone.toString(), row.getMelody());
		assertEquals("7", summary("alarm_melody")); // its title: with no media provider, the uri's last segment
		assertEquals(0, row.getSnoozeDuration());
		assertEquals("No snooze", summary("delay"));
		assertEquals(7, row.getVolume());
		// The volume summary shows the value over 15, and 0 reads "Silent".
		assertEquals("7 / 15", summary("volume"));
		slide("delay", 10);
		slide("volume", 0);
		assertEquals(10, row().getSnoozeDuration());
		assertEquals("10 min", summary("delay"));
		assertEquals(0, row().getVolume());
		assertEquals("Silent", summary("volume"));
	}

	@Test
	public void removeDeletesTheAlarm() {
		start();
		click("alarm_on");
		assertEquals(1, alarms().size());
		// The remove menu item deletes the row, cancels its system alarm and finishes the screen.
		shadowOf(act).clickMenuItem(R.id.menu_edit_remove);
		assertNull(row());
		assertTrue(alarms().isEmpty());
		assertTrue(act.isFinishing());
	}

	@Test
	public void pictureOpensTheImagePickerForThisAlarm() {
		start();
		click("alarm_image");
		IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1, next.intent.getIntExtra("ALARM_ID", -1));
		assertEquals(0, next.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK); // a new task would cancel the result
		// The picked path comes back stored as a file: uri string.
		shadowOf(act).receiveResult(next.intent, AlarmSetActivity.RESULT_OK, new Intent().putExtra("file_path", "/sdcard/p.jpg"));
		assertEquals("file:///sdcard/p.jpg", row().getFilePath());
	}

	private void start() {
		// Each test reads and writes alarm 1, so the editor is always opened on that id.
		act = Robolectric.buildActivity(AlarmSetActivity.class,
				new Intent().putExtra("ALARM_ID", 1)).setup().get();
	}

	private Alarm row() {
		return AlarmScheduler.getAlarm(act, 1);
	}

	private String summary(String key) {
		return String.valueOf(act.findPreference(key).getSummary());
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf(act.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	private void click(String key) {
		act.findPreference(key).performClick(act.getPreferenceScreen());
		// Idling the main looper runs what the click posted, such as showing a preference dialog,
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog open(String key) {
		click(key);
		return ((DialogPreference) act.findPreference(key)).getDialog();
	}

	/** Ticks or unticks the days of these bits. */
	private void repeat(int bits) {
		Dialog d = open("alarm_repeat");
		for (int day = 0; day < 7; day++)
			if ((bits >> day & 1) == 1)
				shadowOf((AlertDialog) d).clickOnItem(day);
		ok(d);
	}

	private void slide(String key, int value) {
		Dialog d = open(key);
		((SeekBar) shadowOf((AlertDialog) d).getView()).setProgress(value);
		ok(d);
	}

	private static void ok(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work queued by the OK click run, so the row can be read straight after.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
