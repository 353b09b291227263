/*
 * Time and connectivity helpers for the alarm screens. formatCountdown turns the time left until a
 * moment into localized text of days, hours and minutes. getNextTrigger puts the alarm's hour and
 * minute on today, moves it to tomorrow if that time has passed, then adds the days the alarm
 * itself asks for. isNetworkAvailable reports whether an active network is connected.
 */
package com.quanevex.alarmpuzzle.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanevex.alarmpuzzle.R;
import com.quanevex.alarmpuzzle.model.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmTimes {
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy EEEE HH:mm:ss");

    public static String formatCountdown(Calendar cal, Activity activity) {
        return formatCountdown(cal.getTime(), activity);
    }

    public static String formatCountdown(Date dat, Activity activity) {
        Date now = new Date();
        // Truncated to whole seconds. A moment in the past gives a negative diff, which makes
        // every part zero or below, so only the lead text is shown.
        long diff = (dat.getTime() - now.getTime()) / 1000;
        int days = (int) (diff / 86400);
        diff = diff % 86400;
        int hours = (int) (diff / 3600);
        diff = diff % 3600;
        // A leftover part-minute counts as a full minute: 61 s becomes 2 minutes.
        int minutes = (int) Math.ceil(diff / 60d);
        if (minutes == 60) {
            minutes = 0;
            hours++;
        }
        // Carries cascade. For 1 d 23 h 59 m 30 s, diff is 172770, which gives days 1, hours 23
        // and minutes ceil(59.5) = 60. The minutes become 0 and hours 24, then hours become 0 and
        // days 2, so the text shows only 2 days.
        if (hours == 24) {
            hours = 0;
            days++;
        }

        StringBuilder outText = new StringBuilder(activity.getString(R.string.will_text));

        if (days > 0) {
            // The singular resource is used for exactly one, the plural for more.
            outText.append(" ").append(days).append(activity.getString(days > 1 ? R.string.will_days : R.string.will_day));
        }
        if (hours > 0) {
            outText.append(" ").append(hours).append(activity.getString(hours > 1 ? R.string.will_hours : R.string.will_hour));
        }
        if (minutes > 0) {
            outText.append(" ").append(minutes).append(activity.getString(minutes > 1 ? R.string.will_minutes : R.string.will_minute));
        }

        return outText.toString();
    }

    public static Calendar getNextTrigger(final Alarm alarm) {

        int hour = alarm.getHour();
        int minute = alarm.getMinutes();

        Calendar now = Calendar.getInstance();

        Calendar c = Calendar.getInstance();
        // Clearing first zeroes the milliseconds, so the trigger falls exactly on the minute.
        c.clear();
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), hour, minute, 0);

        // Only a strictly later now moves the trigger: at 07:30 an alarm set for 07:00 becomes
        // 07:00 tomorrow.
        if (now.after(c)) {
            c.add(Calendar.DATE, 1);
        }
        // The alarm decides how many further days to add, counted from this candidate day.
        int extraDays = alarm.getDaysUntilAlarm(c);
        c.add(Calendar.DATE, extraDays);
        return c;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
