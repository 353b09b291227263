/*
 * Formats an hour and minute as text following the device's 12- or 24-hour setting, read from the
 * application context on each call.
 */
package com.quanevex.alarmpuzzle.util;

import android.text.format.DateFormat;

import com.quanevex.alarmpuzzle.AlarmPuzzleAplication;

public class TimeFormat {

    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(AlarmPuzzleAplication.getAppContext());
    }

    public static String formatTime(int hour, int minutes) {
        StringBuffer buff = new StringBuffer("");
        if (is24HourFormat()) {
            // Both parts are zero-padded here, so 7 and 5 give 07:05.
            buff.append(hour < 10 ? "0" + hour : hour + "");
            buff.append(":");
            buff.append(minutes < 10 ? "0" + minutes : minutes + "");
        } else {
            String amOrPm = "";
            if (hour >= 12) {
                amOrPm = "PM";
            } else {
                amOrPm = "AM";
            }
            // Hours 13 to 23 lose 12, 12 stays as 12 PM, and 0 is shown as 12 AM: 0 and 5 give
            // 12:05 AM, and 13 and 30 give 1:30 PM. The hour is not padded.
            if (hour > 12) {
                hour = hour - 12;
            }
            buff.append(hour == 0 ? 12 : hour);
            buff.append(":");
            buff.append(minutes < 10 ? "0" + minutes : minutes + "");
            buff.append(" ");

            buff.append(amOrPm);
        }
        return buff.toString();
    }

    public static int getTimeTextLength() {
        // 5 fits HH:mm, and 8 fits the longest 12-hour text such as 12:05 AM.
        return is24HourFormat() ? 5 : 8;
    }
}
