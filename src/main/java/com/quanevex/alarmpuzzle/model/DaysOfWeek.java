/*
 * Tracks which of the seven weekdays are selected, as Day objects in daysMap keyed by id from
 * Sunday 0 to Saturday 6. It converts the selection to and from an int where bit n stands for day
 * id n. setBits reads the int through its binary string and getBits sums powers of two, so the low
 * seven bits round-trip. It also builds display text and counts the days until the next selected
 * day.
 */
package com.quanevex.alarmpuzzle.model;

import android.content.Context;

import com.quanevex.alarmpuzzle.R;

import java.util.Calendar;
import java.util.TreeMap;

public class DaysOfWeek {

	public static int SUNDAY = 0;
	public static int MONDAY = 1;
	public static int TUESDAY = 2;
	public static int WEDNESDAY = 3;
	public static int THURSDAY = 4;
	public static int FRIDAY = 5;
	public static int SATURDAY = 6;

	public static final int[] ALL_DAY_IDS = {
		SUNDAY,
		MONDAY,
		TUESDAY,
		WEDNESDAY,
		THURSDAY,
		FRIDAY,
		SATURDAY
	};

	public Day sunday = new Day(SUNDAY, false);
	public Day monday = new Day(MONDAY, false);
	public Day tuesday = new Day(TUESDAY, false);
	public Day wednesday = new Day(WEDNESDAY, false);
	public Day thursday = new Day(THURSDAY, false);
	public Day friday = new Day(FRIDAY, false);
	public Day saturday = new Day(SATURDAY, false);

	/**
	 * The named day fields and this map hold the same Day objects, so a change through either is
	 * seen by both.
	 */
	public TreeMap<Integer, Day> daysMap = new TreeMap<Integer, Day>();

	public DaysOfWeek(int bits) {
		daysMap.put(SUNDAY, sunday);
		daysMap.put(MONDAY, monday);
		daysMap.put(TUESDAY, tuesday);
		daysMap.put(WEDNESDAY, wednesday);
		daysMap.put(THURSDAY, thursday);
		daysMap.put(FRIDAY, friday);
		daysMap.put(SATURDAY, saturday);
		this.setBits(bits);
	}

	public boolean[] getSelectedDays() {
		boolean[] days = new boolean[ALL_DAY_IDS.length];
		for (int i = 0; i < ALL_DAY_IDS.length; i++) {
			days[i] = this.isDaySet(ALL_DAY_IDS[i]);
		}
		return days;
	}
	
	public boolean isDaySet(int dayId) {
		Day day = daysMap.get(dayId);
		if (day != null) {
			return day.isSelected();
		}
		return false;
	}
	
	public void setBits(int bits) {
		// Example: bits 5 gives the string "101". Day 0 reads the last character '1', day 1 the
		// middle '0' and day 2 the first '1', while days 3 to 6 lie past the string and are
		// cleared.
		String bitsStr = Integer.toBinaryString(bits);
		for (int i = 0; i < ALL_DAY_IDS.length; i++) {
			Day day = daysMap.get(ALL_DAY_IDS[i]);
			if(day != null) {
				if(day.getId() < bitsStr.length()) {
					String str = bitsStr.substring(bitsStr.length() - day.getId()-1, bitsStr.length() - day.getId());
					day.setSelected(str.equals("1"));
				} else {
					day.setSelected(false);
				}
			}
		}
	}
	
	public void setDay(int dayId, boolean isSelected) {
		Day day = daysMap.get(dayId);
		if(day != null) {
			day.setSelected(isSelected);
		}
	}
	
	public int getBits() {
		int bits = 0;
		for (int i = 0; i < ALL_DAY_IDS.length; i++) {
			Day day = daysMap.get(ALL_DAY_IDS[i]);
			if( day != null && day.isSelected) {
				// Math.pow returns a double, and the += on an int narrows it back, which is exact
				// for powers up to 2^6.
				bits += Math.pow(2, day.getId());
			}
		}
		return bits;
	}
	
	@Override
	public String toString() {
		return "DaysOfWeek [daysMap=" + daysMap + "]";
	}

	/**
	 * Example: bits 0 gives the never text when showNever is set and an empty string otherwise,
	 * and 0x7F (all seven days) gives every_day. Any other selection lists short names in
	 * Sunday-first order joined by day_concat, with the trailing separator removed.
	 */
	public String getDisplayText(Context context, boolean showNever) {
		StringBuilder ret = new StringBuilder();

		int bits = this.getBits();

		// no days
		if (bits == 0) {
			return showNever ? context.getText(R.string.never).toString() : "";
		}
		
		// every day
		if (bits == 0x7F) {
			return context.getText(R.string.every_day).toString();
		}

		// weekdays is indexed by position in ALL_DAY_IDS, so days_of_week_short must list Sunday
		// first.
		CharSequence[] weekdays = context.getResources().getTextArray(R.array.days_of_week_short);

		String daySeparator = context.getResources().getString(R.string.day_concat);
		boolean separatorNeeded = false;

		for (int i = 0; i < ALL_DAY_IDS.length; i++) {
			if (this.isDaySet(ALL_DAY_IDS[i])) {
				ret.append(weekdays[i]).append(daySeparator);
				separatorNeeded = true;
			}
		}

		if (separatorNeeded) {
			ret.delete(ret.length() - daySeparator.length(), ret.length());
		}

		return ret.toString();
	}

	public int getDaysUntil(Calendar now) {
		// With no selected days this returns 0, the same value as a match today.
		if (this.getBits() == 0) {
			return 0;
		}
		boolean[] calendarDays = this.getSelectedDays();
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 lines it up with the
		// day ids.
		int today = now.get(Calendar.DAY_OF_WEEK) - 1;
		int days = 0;
		// Example: if today is Wednesday (3) and only Monday is set, the loop checks 3, 4, 5, 6
		// and 0, finds day 1 at i = 8, and returns 5. If today is selected, it returns 0.
		for (int i = today; i < today +7; i++) {
			if (calendarDays[i % 7]) {
				break;
			}
			days++;
		}
		return days;
	}

	/**
	 * 
	 * @param context
	 *            the current context
	 * @param day
	 *            the number of a day, between SUNDAY(0) to SATURDAY(6)
	 * @return abbreviation for the day name
	 */
	public String getUltraShortDayName(Context context, int day) {
		CharSequence[] values = context.getResources().getTextArray(R.array.days_of_week_ultra_short);
		return  values[day].toString();
	}
}
