/*
 * Serves the "records" table of RecordDatabaseHelper as a ContentProvider under authority
 * com.quanevex.alarmpuzzle.record. Match code 1 is the whole table ("record") and code 2 is one
 * row ("record/<id>"). query and delete accept both codes, insert accepts only code 1, and update
 * accepts only code 2. Each write calls notifyChange so observers of the URI can reload. URIs that
 * match no code throw.
 */
package com.quanevex.alarmpuzzle;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * The records provider supplies the stored puzzle records
 */
public class RecordProvider extends ContentProvider {
	/**
	 * onCreate sets this helper. Each call then opens its database through it.
	 */
	private SQLiteOpenHelper dbHelper;
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		// 1: all records, 2: a single record
		uriMatcher.addURI("com.quanevex.alarmpuzzle.record", "record", 1);
		// "#" matches only a numeric segment, so "record/abc" gets NO_MATCH and the methods below
		// throw.
		uriMatcher.addURI("com.quanevex.alarmpuzzle.record", "record/#", 2);
	}

	public boolean onCreate() {
		dbHelper = new RecordDatabaseHelper(getContext());
		return true;
	}

	/**
	 * Return a cursor to a set of records depending on the uri passed. Only
	 * the whole list of records and individual records are handled.
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
		case 1:
			qBuilder.setTables("records");
			break;

		case 2:
			qBuilder.setTables("records");
			qBuilder.appendWhere("_id=");
			// Segment 0 is "record", so segment 1 is the id. SQLiteQueryBuilder ANDs this clause
			// with any caller selection, so for "record/7" with "count>0" both conditions must
			// hold.
			qBuilder.appendWhere(uri.getPathSegments().get(1));
			break;

		default:
			throw new IllegalArgumentException("Unknown URL " + uri);

		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		Cursor c = qBuilder.query(db, projection, selection, selectionArgs, null, null,
				sortOrder);

		// A null cursor is logged and returned to the caller as is.
		if (c == null) {
			Log.d("", "records.query: failed");
		} else {
			// This ties the cursor to the URI, so notifyChange calls on that URI reach its
			// observers.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	public String getType(Uri uri) {
		String type;
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/records";
			break;
		case 2:
			type = "vnd.android.cursor.item/records";
			break;
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		return type;
	}

	@Override
	public int update(Uri uri, ContentValues values, String whereClause,
			String[] selectionArgs) {
		int rows = 0;
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only single-row URIs are updated. The caller's whereClause and selectionArgs are
		// replaced by the id condition, so "record/3" with "count>5" still updates row 3.
		switch (match)
		{
		case 2:
			long id = Long.parseLong(uri.getPathSegments().get(1));
			whereClause =  "_id=" + id;			
			rows = db.update("records", values,
					whereClause, null);
			Log.d("", "*** notifyChange() rowId: " + id + " url " + uri);
			// notifyChange runs even when no row had that id and rows is 0.
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}
		return rows;
	}

	/**
	 * Insert a new record
	 */
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (uriMatcher.match(uri) == 1) {

			// Copy the new values into the ContentValues object
			ContentValues values = (initialValues != null) ? new ContentValues(
					initialValues) : new ContentValues();
			
			// set optional values, if they are not set
			if (values.containsKey("count") == false) values.put("count", 0);
			if (values.containsKey("mask_size") == false) values.put("mask_size", 0);
			if (values.containsKey("time") == false) values.put("time", 0);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			long rowId = db.insert("records", null,
					values);
			// db.insert returns -1 on failure, which is turned into an SQLException here.
			if (rowId < 0) {
				throw new SQLException("Failed to insert row into " + uri);
			} else {
				Log.d("", "Added alarm rowId = " + rowId);
			}
			
			// The returned URI is built from RecordDatabaseHelper.CONTENT_URI plus the new row id,
			// not from the passed uri.
			Uri src = ContentUris.withAppendedId(RecordDatabaseHelper.CONTENT_URI, rowId);
			// notify loader
			getContext().getContentResolver().notifyChange(src, null);
			return src;
		}
		throw new IllegalArgumentException("Cannot insert into URL: " + uri);
	}

	/**
	 * Delete a record or records
	 */
	public int delete(Uri uri, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			// The selection is passed through unchanged. A null selection makes
			// SQLiteDatabase.delete remove every row.
			count = db.delete("records", selection,
					selectionArgs);
			break;
		case 2:
			String segment = uri.getPathSegments().get(1);
			long id = Long.parseLong(segment);
			if (TextUtils.isEmpty(selection)) {
				selection = "_id=" + id;
			} else {
				// For "record/4" with selection "time=0", this builds "_id=4 AND (time=0)".
				selection = "_id=" + id + " AND (" + selection
						+ ")";
			}
			count = db.delete("records", selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}
		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
