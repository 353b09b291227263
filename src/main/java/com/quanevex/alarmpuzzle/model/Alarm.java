/*
 * Holds plain alarm settings: time of day, repeat days, enabled and vibrate flags, melody, name,
 * snooze duration, volume, mask size and image choice. Repeat days live in a DaysOfWeek and are
 * exchanged as an int where bit n stands for day id n, starting from Sunday at 0. imageSource
 * chooses between assetsPath and filePath in getSelectedImage. createDefault builds a new alarm
 * using a string from the application context.
 */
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
	public static int SIZE_SMALL = 0;
	public static int SIZE_MEDIUM = 1;
	public static int SIZE_LARGE = 2;
	
	public static int SIZE_HUGE = 3;
	public static int DEFAULT_SOUND_TYPE = 3;
	public static int DEFAULT_VOLUME = 3;
	public static int DEFAULT_MASK_SIZE = SIZE_SMALL;
	/**
	 * This evaluates to 5 * 1000 = 5000 once, when the class loads, so a later change to
	 * SNOOZE_SHORT does not update it.
	 */
	public static long SNOOZE_MILLIS = SNOOZE_SHORT*1000;

	private int id;
	/**
	 * maskSize is not a constructor parameter, so the full constructor and createDefault leave it
	 * at 0, which equals SIZE_SMALL and DEFAULT_MASK_SIZE.
	 */
	private int maskSize;

	private int hour;
	private int minutes;
	/**
	 * The no-arg constructor leaves this null, so call setDaysOfWeekBits or setDaysOfWeek before
	 * any method that reads the days.
	 */
	private DaysOfWeek daysOfWeek;
	private boolean enabled;
	private boolean vibrate;
	private String melody;
	private String name;
	private String filePath;

	private int snoozeDuration;
	private int volume;
	private int imageSource;
	private String assetsPath;	

	public Alarm() {
	}

	public Alarm(
			int id,
			int hour, 
			int minutes, 
			int daysOfWeekBits, 
			boolean enabled, 
			boolean vibrate, 
			String melody,
			String name, 
			String filePath, 
			int imageSource, 
			String assetsPath,
			int snoozeDuration, 
			int volume) {

		this.id = id;
		this.hour = hour;
		this.minutes = minutes;
		this.enabled = enabled;
		this.vibrate = vibrate;
		this.melody = melody;
		this.name = name;
		this.filePath = filePath;
		this.daysOfWeek = new DaysOfWeek(daysOfWeekBits);
		this.imageSource = imageSource;
		this.assetsPath = assetsPath;
		this.snoozeDuration = snoozeDuration;
		this.volume = volume;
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

	public int getDaysOfWeekBits() {
		return daysOfWeek.getBits();
	}

	/**
	 * An existing DaysOfWeek is reused, so anyone holding it from getDaysOfWeek sees the new bits.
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
	 * Example: an enabled alarm with bits 34 (Monday 2 plus Friday 32) is repeating, while a
	 * disabled alarm, or one with bits 0, is not.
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

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}	

	public String formatTime() {
		return TimeFormat.formatTime(hour, minutes);
	}

	/**
	 * day goes straight into a resource array as an index, so it must be 0 to 6.
	 */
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
	 * A result of 0 means either today or no repeat days at all, because DaysOfWeek.getDaysUntil
	 * returns 0 in both cases.
	 */
	public int getDaysUntilAlarm(Calendar now) {
		return daysOfWeek.getDaysUntil(now);
	}
	
	public int getImageSource() {
		return imageSource;
	}

	public void setImageSource(int imageSource) {
		this.imageSource = imageSource;
	}

	/**
	 * The snooze, image source, assets and file path, volume and mask size fields are left out.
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

	public String getAssetsPath() {
		return assetsPath;
	}

	public void setAssetsPath(String assetsPath) {
		this.assetsPath = assetsPath;
	}

	public int getSnoozeDuration() {
		return snoozeDuration;
	}

	public void setSnoozeDuration(int snoozeTime) {
		this.snoozeDuration = snoozeTime;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
	
	/**
	 * The name is read from the new_alarm string through AlarmPuzzleAplication's context, so that
	 * context must be available before this is called.
	 */
	public static Alarm createDefault() {
		// Gives 08:00 with no repeat days, enabled, vibrate on, image source 3, snooze duration
		// SNOOZE_SHORT and volume SNOOZE_MEDIUM.
		return new Alarm(0, 8, 0, 0, true, true, "", AlarmPuzzleAplication.getAppContext().getString(R.string.new_alarm), "", 
		3, "", SNOOZE_SHORT, SNOOZE_MEDIUM);
	}

	/**
	 * This returns the same string createDefault uses as the alarm's name.
	 */
	public static String getDefaultName() {
		return AlarmPuzzleAplication.getAppContext().getString(R.string.new_alarm);		
	}

	public int getMaskSize() {
		return maskSize;
	}

	public void setMaskSize(int maskSize) {
		this.maskSize = maskSize;
	}

	/**
	 * Source 1 uses the assets path and source 2 the file path. Any other source, including the default
	 * 3, yields null.
	 */
	public String getSelectedImage() {
		String image;
		switch (getImageSource()) {
		case 1:
			image = getAssetsPath();
			break;
		case 2:
			image = getFilePath();
			break;
		default:
			image = null;
		}
		return image;
	}
}
