/*
 * Creates and versions the SQLite file behind the records provider, which holds a single records
 * table keyed by _id with time, mask size, date, count and file path columns. RecordDao reads and
 * writes rows through the ContentResolver using the column constants, PROJECTION and the two URIs
 * defined here.
 */
package com.quanevex.alarmpuzzle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

public class RecordDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "records.db";
	public static final Uri CONTENT_URI = Uri.parse("content://com.quanevex.alarmpuzzle.record/record");
	/**
	 * RecordDao appends a row id to ITEM_URI with ContentUris.withAppendedId to address a single
	 * row.
	 */
	public static final Uri ITEM_URI = Uri.parse("content://com.quanevex.alarmpuzzle.record/record#");
	/**
	 * Raising this number makes onUpgrade run, which drops the table and loses every stored
	 * record.
	 */
	private static final int DATABASE_VERSION = 1;

	public static final String COLUMN_ID = BaseColumns._ID;
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_COUNT = "count";
	public static final String COLUMN_FILE_PATH = "file_path";
	public static final String COLUMN_MASK_SIZE = "mask_size";

	private static final String DATABASE_CREATE = 
		"CREATE TABLE records (" +				
				COLUMN_ID + " INTEGER PRIMARY KEY," +
				COLUMN_TIME + " INTEGER, " +
				COLUMN_MASK_SIZE + " INTEGER, " +
				COLUMN_DATE + " INTEGER, " +
				COLUMN_COUNT + " INTEGER, " +
				COLUMN_FILE_PATH + " TEXT" +
		");";

	/**
	 * cursorToRecord looks columns up by name, so their order here does not matter. Every column
	 * it reads must still be listed, or getColumnIndex finds nothing.
	 */
	static final String[] PROJECTION = {
		COLUMN_ID,
		COLUMN_FILE_PATH,
		COLUMN_TIME, 
		COLUMN_DATE, 
		COLUMN_COUNT, 
		COLUMN_MASK_SIZE 
	};

	public RecordDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("", "Upgrading records database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS records");
		onCreate(db);
	}
}
