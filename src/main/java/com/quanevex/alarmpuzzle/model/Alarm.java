package com.quanevex.alarmpuzzle.model;

import android.content.Context;

import com.quanevex.alarmpuzzle.AlarmPuzzleAplication;
import com.quanevex.alarmpuzzle.R;
import com.quanevex.alarmpuzzle.util.TimeFormat;

import java.util.Calendar;

public class Alarm {	
	public static int SNOOZE_SHORT = 5;
	public static int SNOOZE_MEDIUM = 10;
	public static int SNOOZE_LONG = 15;
	public static int TYPE_DEFAULT = 0;
	public static int TYPE_MELODY = 1;
	public static int TYPE_VIBRATE = 2;
	
	public static int DEFAULT_REPEAT_TYPE = 3;
	public static int DEFAULT_SOUND_TYPE = 3;
	public static int DEFAULT_VOLUME = 3;
	public static int DEFAULT_SNOOZE_TYPE = TYPE_DEFAULT;
	/**
	 * SNOOZE_SHORT * 1000 = 5000 ms.
	 */
	public static long SNOOZE_MILLIS = SNOOZE_SHORT*1000;

	private int id;
	private int position;

	private int hour;
	private int minutes;
	private DaysOfWeek daysOfWeek;
	private boolean enabled;
	private boolean vibrate;
	private String melody;
	private String name;
	private String ringtonePath;

	private int snoozeDuration;
	private int snoozeInterval;
	private int melodyType;
	private String ringtoneUri;	

	public Alarm() {
	}

	/**
	 * daysOfWeekBits holds one bit per day, from bit 0 for Sunday to bit 6 for Saturday; e.g. 2
	 * means Monday only.
	 */
	public Alarm(
			int id,
			int hour, 
			int minutes, 
			int daysOfWeekBits, 
			boolean enabled, 
			boolean vibrate, 
			String melody,
			String name, 
			String ringtonePath, 
			int melodyType, 
			String ringtoneUri,
			int snoozeDuration, 
			int snoozeInterval) {

		this.id = id;
		this.hour = hour;
		this.minutes = minutes;
		this.enabled = enabled;
		this.vibrate = vibrate;
		this.melody = melody;
		this.name = name;
		this.ringtonePath = ringtonePath;
		this.daysOfWeek = new DaysOfWeek(daysOfWeekBits);
		this.melodyType = melodyType;
		this.ringtoneUri = ringtoneUri;
		this.snoozeDuration = snoozeDuration;
		this.snoozeInterval = snoozeInterval;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	/**
	 * On an instance from the no-arg constructor this throws NullPointerException until the days
	 * are set.
	 */
	public int getDaysOfWeekBits() {
		return daysOfWeek.getBits();
	}

	/**
	 * Updates the existing DaysOfWeek in place, so anyone holding getDaysOfWeek() sees the change.
	 */
	public void setDaysOfWeekBits(int daysOfWeekBits) {
		if(daysOfWeek == null) {
			daysOfWeek = new DaysOfWeek(daysOfWeekBits);

		} else {
			daysOfWeek.setBits(daysOfWeekBits);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * A disabled alarm never counts as repeating, whatever days are set.
	 */
	public boolean isRepeating() {
		return this.isEnabled() && this.getDaysOfWeekBits() != 0;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public String getMelody() {
		return melody;
	}

	public void setMelody(String melody) {
		this.melody = melody;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRingtonePath() {
		return ringtonePath;
	}

	public void setRingtonePath(String ringtonePath) {
		this.ringtonePath = ringtonePath;
	}	

	public String formatTime() {
		return TimeFormat.formatTime(hour, minutes);
	}

	public String getDayAbbreviation(Context context, int day) {		
		return daysOfWeek.getUltraShortDayName(context, day);
	}
	
	public DaysOfWeek getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(DaysOfWeek daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}
	
	/**
	 * With no days set this returns 0, the same as for an alarm due today.
	 */
	public int getDaysUntilAlarm(Calendar now) {
		return daysOfWeek.getDaysUntil(now);
	}
	
	public int getMelodyType() {
		return melodyType;
	}

	public void setMelodyType(int melodyType) {
		this.melodyType = melodyType;
	}

	/**
	 * The snooze, melody type and ringtone URI and path fields are left out.
	 */
	@Override
	public String toString() {
		return "Alarm [_id="
				+ id
				+ ", hour="
				+ hour
				+ ", minutes="
				+ minutes
				+ ", daysofweek="
				+ daysOfWeek
				+ ", enabled="
				+ enabled
				+ ", vibrate="
				+ vibrate
				+ ", melody="
				+ melody
				+ ", name="
				+ name
				+ "]";
	}

	public String getRingtoneUri() {
		return ringtoneUri;
	}

	public void setRingtoneUri(String ringtoneUri) {
		this.ringtoneUri = ringtoneUri;
	}

	public int getSnoozeDuration() {
		return snoozeDuration;
	}

	public void setSnoozeDuration(int snoozeTime) {
		this.snoozeDuration = snoozeTime;
	}

	public int getSnoozeInterval() {
		return snoozeInterval;
	}

	public void setSnoozeInterval(int snoozeDelay) {
		this.snoozeInterval = snoozeDelay;
	}
	
	public static Alarm createDefault() {
		// Gives 08:00 with no repeat days, enabled, vibrate on, melodyType 3, snooze duration
		// SNOOZE_SHORT and interval SNOOZE_MEDIUM.
		return new Alarm(0, 8, 0, 0, true, true, "", AlarmPuzzleAplication.getAppContext().getString(R.string.new_alarm), "", 
		3, "", SNOOZE_SHORT, SNOOZE_MEDIUM);
	}

	public static String getDefaultName() {
		return AlarmPuzzleAplication.getAppContext().getString(R.string.new_alarm);		
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Type 1 uses the ringtone URI and type 2 the file path. Any other type, including the default
	 * 3, yields null.
	 */
	public String getSelectedMelody() {
		String sound;
		switch (getMelodyType()) {
		case 1:
			sound = getRingtoneUri();
			break;
		case 2:
			sound = getRingtonePath();
			break;
		default:
			sound = null;
		}
		return sound;
	}
}
