/*
 * Keeps the best time per image through the records content provider, with one row per file path
 * and mask size. saveRecord finds an existing row by loading every record and comparing them in
 * Java. It then either inserts a new row with count 1, or raises the count and keeps the lower
 * time. All reads and writes go through the ContentResolver with RecordDatabaseHelper's URIs and
 * column names. Toasts appear only when the context is an Activity.
 */
package com.quanevex.alarmpuzzle;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.quanevex.alarmpuzzle.model.Record;

import java.util.ArrayList;
import java.util.List;

public class RecordDao {

	/**
	 * size becomes the record's mask size, matching Record's constructor order of filePath, time,
	 * date, mask.
	 */
	public static void addRecord(Context ctx, String filePath, int size, long time, long date) {
		Record record = new Record(filePath, time, date, size);		
		saveRecord(ctx, record);
	}

	public static void saveRecord(Context ctx, Record record) {

		Record dbRecord = findRecord(ctx, record.getFilePath(), record.getMaskSize());
		
		// Example: a first solve at 42000 stores count 1 and time 42000. A later solve at 39000
		// gives count 2 with time 39000 and the new date, while one at 45000 only raises the count
		// to 2.
		if(dbRecord == null) {
			record.setCount(1);
			insertRecord(ctx, record);	
			showToast(ctx, "Hooray new record added: " + record);
		} else {
			dbRecord.setCount(dbRecord.getCount() + 1);
			// Only a strictly lower time replaces the stored one, so a tie keeps the earlier date.
			if(record.getTime() < dbRecord.getTime()) {
				dbRecord.setDate(record.getDate());
				dbRecord.setTime(record.getTime());
				showToast(ctx, "Hooray new record: " + dbRecord);
			}
			updateRecord(ctx, dbRecord);
		}
	}
	
	public static void insertRecord(Context ctx, Record record) {
		ContentValues values = new ContentValues();
		values.put(RecordDatabaseHelper.COLUMN_TIME, record.getTime());
		values.put(RecordDatabaseHelper.COLUMN_COUNT, record.getCount());
		values.put(RecordDatabaseHelper.COLUMN_DATE, record.getDate());
		values.put(RecordDatabaseHelper.COLUMN_FILE_PATH, record.getFilePath());		
		values.put(RecordDatabaseHelper.COLUMN_MASK_SIZE, record.getMaskSize());		
		Uri uri = ctx.getContentResolver().insert(RecordDatabaseHelper.CONTENT_URI, values);
		// The new row's id is parsed from the second path segment of the URI the provider returns.
		record.setId(Integer.parseInt(uri.getPathSegments().get(1)));
	}

	public static void updateRecord(Context ctx, Record record) {
		ContentValues values = new ContentValues();
		values.put(RecordDatabaseHelper.COLUMN_TIME, record.getTime());
		values.put(RecordDatabaseHelper.COLUMN_COUNT, record.getCount());
		values.put(RecordDatabaseHelper.COLUMN_DATE, record.getDate());
		values.put(RecordDatabaseHelper.COLUMN_FILE_PATH, record.getFilePath());		
		values.put(RecordDatabaseHelper.COLUMN_MASK_SIZE, record.getMaskSize());		
		// The row is addressed by appending the record's id to ITEM_URI, and the null selection
		// leaves that URI alone to pick the row.
		ctx.getContentResolver().update(ContentUris.withAppendedId(RecordDatabaseHelper.ITEM_URI, record.getId()), values, null, null);
	}

	public static Record cursorToRecord(Cursor cursor) {		
		Record record = new Record();		
		record.setCount(cursor.getInt(cursor.getColumnIndex(RecordDatabaseHelper.COLUMN_COUNT)));
		record.setDate(cursor.getLong(cursor.getColumnIndex(RecordDatabaseHelper.COLUMN_DATE)));
		record.setTime(cursor.getInt(cursor.getColumnIndex(RecordDatabaseHelper.COLUMN_TIME)));
		record.setMaskSize(cursor.getInt(cursor.getColumnIndex(RecordDatabaseHelper.COLUMN_MASK_SIZE)));		
		record.setFilePath(cursor.getString(cursor.getColumnIndex(RecordDatabaseHelper.COLUMN_FILE_PATH)));
		record.setId(cursor.getInt(cursor.getColumnIndex(RecordDatabaseHelper.COLUMN_ID)));
		return record;
	}

	/**
	 * Paths match ignoring case, and a null path returns null without querying. If several rows
	 * match, the first in query order wins.
	 */
	public static Record findRecord(Context ctx, String path, int mask) {
		if (path != null) {
			List<Record> records = getAllRecords(ctx);
			for (Record record : records) {
				if(path.equalsIgnoreCase(record.getFilePath()) && record.getMaskSize() == mask) {
					return record;
				}
			}
		}
		return null;
	}

	public static List<Record> getAllRecords(Context ctx) {
		List<Record> records = new ArrayList<Record>();
		Cursor cursor = queryRecords(ctx);
		while (cursor.moveToNext()) {
			Record record = cursorToRecord(cursor);
			records.add(record);
		}
		cursor.close();

		return records;
	}

	/**
	 * The lock covers only issuing the query, while getAllRecords reads and closes the cursor
	 * outside it.
	 */
	public synchronized static Cursor queryRecords(Context ctx) {
		return ctx.getContentResolver().query(RecordDatabaseHelper.CONTENT_URI, RecordDatabaseHelper.PROJECTION, null, null, null);
	}
	
	private static void showToast(Context ctx, final String message) {
		// No toast is shown from a context that is not an Activity. runOnUiThread lets saveRecord
		// be called off the UI thread.
		if(ctx instanceof Activity) {
			final Activity activity = (Activity) ctx;
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			    }
			});
		}
	}
}
