/*
 * Creates and migrates the SQLite file "alarms.db", which holds one table, alarms, at schema
 * version 5. On first creation it inserts one default alarm row. AlarmScheduler reaches the table
 * through the two URIs below, and its queryAlarms reads the columns listed in PROJECTION.
 * Upgrading from exactly version 4 keeps the stored rows. Any other upgrade rebuilds the table
 * from scratch.
 */
package com.quanevex.alarmpuzzle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.quanevex.alarmpuzzle.model.Alarm;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * AlarmScheduler inserts, deletes and lists rows through this URI. insertAlarm takes the new
	 * row id from path segment 1 of the URI that insert returns.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.quanevex.alarmpuzzle/alarm");

	/**
	 * AlarmScheduler adds a row id to this with ContentUris.withAppendedId to reach one alarm in
	 * updateAlarm and getAlarm.
	 */
	public static final Uri CONTENT_URI_ITEM = Uri.parse("content://com.quanevex.alarmpuzzle/alarm#");
	
	/**
	 * cursorToAlarm looks columns up by name, so the order here does not matter. Each name must
	 * still exist in the table, so a new column has to be added here, in onCreate and in
	 * onUpgrade.
	 */
	static final String[] PROJECTION = { "_id", "hour", "minutes",
		"daysofweek", "enabled", "vibrate", "melody", "name", "file_path", "imageSource", "assets_path", "snoozeTime", "volume" , "masksize"};
	
	public AlarmDatabaseHelper(Context context) {
		// Raising this version number makes onUpgrade run on devices that hold an older file.
		super(context, "alarms.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE alarms (" +
		"_id INTEGER PRIMARY KEY," +
		"hour INTEGER, " +
		"minutes INTEGER, " +
		"daysofweek INTEGER, " +
		"enabled INTEGER, " +
		"vibrate INTEGER, " +
		"melody TEXT, " +
		"name TEXT, " +
		"file_path TEXT, " +
		"assets_path TEXT, " +
		"snoozeTime INTEGER, " +
		"imageSource INTEGER, " +
		"masksize INTEGER, " +
		"volume INTEGER" +
		");";

		db.execSQL(sql);
		sql = "INSERT INTO alarms (" +
		"hour, " +
		"minutes, " +
		"daysofweek, " +
		"enabled, " +
		"vibrate, " +
		"melody, " +
		"name," +
		"file_path, " +
		"imageSource, " +
		"assets_path, " +
		"snoozeTime, " +
		"masksize , " +
		"volume" +
		") VALUES ";
		
		// The seeded alarm is set to 08:00 with vibrate on. It is disabled (enabled 0) and has no
		// repeat days (daysofweek 0), so scheduleAlarmById skips it until the user edits it.
		int hour = 8;
		int minutes = 0;
		int daysofweek = 0;
		int enabled = 0;
		int vibrate = 1;
		String melody = "";
		String filePath = "";
		int imageSource = 3;
		String assets_path = "";
		Integer snoozeTime =Alarm.SNOOZE_SHORT;
		Integer masksize = Alarm.DEFAULT_MASK_SIZE;
		sql += "(" + hour+ ", " + minutes + ", " + daysofweek + ", " + enabled
		+ ", " + vibrate + ", '" + melody + "', '" + Alarm.getDefaultName() + " ','"+filePath+"',"+imageSource+",'"+assets_path+"'," + snoozeTime + ","+masksize+"," + Alarm.SNOOZE_MEDIUM + ");";
		db.execSQL(sql);	
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the exact 4→5 step keeps data: existing rows get masksize =
		// Alarm.DEFAULT_MASK_SIZE. A jump such as 3→5 takes the else branch.
		if (oldVersion == 4 && newVersion == 5)
		{
			String query;
			Log.d("", "Upgrading alarms database from version " +
					oldVersion + " to " + newVersion + ", which will alter table");
			query = "ALTER TABLE alarms ADD COLUMN masksize INTEGER DEFAULT "+ Alarm.DEFAULT_MASK_SIZE;
			db.execSQL(query);
		}
		else{
			Log.d("", "Upgrading alarms database from version " +
					oldVersion + " to " + newVersion + ", which will destroy all old data");
			// Dropping the table and calling onCreate leaves only the single default alarm row, so
			// every stored alarm is lost.
			db.execSQL("DROP TABLE IF EXISTS alarms");
			onCreate(db);
		}
	}
}
