/*
 * Serves the "alarms" table of AlarmDatabaseHelper through two URI forms: "alarm" for the whole
 * table (match code 1) and "alarm/#" for one row by id (match code 2). query and delete accept
 * both forms, update accepts only the single-row form, and insert accepts only the table form.
 * Every write calls notifyChange so that cursors registered by query can refresh.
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

public class AlarmProvider extends ContentProvider {
	
	private static final UriMatcher uriMatcher;
	
	private SQLiteOpenHelper dbHelper;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.quanevex.alarmpuzzle", "alarm", 1);
		uriMatcher.addURI("com.quanevex.alarmpuzzle", "alarm/#", 2);
	}
	
	@Override
	public boolean onCreate() {
		// Creating the helper does not open the database. SQLiteOpenHelper opens it on the first
		// getReadableDatabase or getWritableDatabase call.
		dbHelper = new AlarmDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	        String[] selectionArgs, String sortOrder) {
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    switch (uriMatcher.match(uri)) {
	        case 1:
	            qb.setTables("alarms");
	            break;
	        case 2:
	            qb.setTables("alarms");
	            qb.appendWhere("_id=");
	            // Path segment 1 is the id. For "alarm/7" the segments are "alarm" and "7", so the
	            // where clause becomes "_id=7", and the "#" pattern ensures it is digits.
	            qb.appendWhere(uri.getPathSegments().get(1));
	            break;
	        default:
	            throw new IllegalArgumentException("Unknown URL " + uri);
	    }
	    Cursor ret = qb.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
	    if (ret == null) {
	        Log.d("", "Alarms.query: failed");
	    } else {
	        // The cursor watches its own URI, so a later notifyChange on that URI marks it for
	        // requery.
	        ret.setNotificationUri(getContext().getContentResolver(), uri);
	    }
	    return ret;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
	        case 1:
	            // The dir type is for the table URI and the item type is for a single-row URI.
	            return "vnd.android.cursor.dir/alarms";
	        case 2:
	            return "vnd.android.cursor.item/alarms";
	        default:
	            throw new IllegalArgumentException("Unknown URL");
	    }
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
	        String[] selectionArgs) {
	    int count = 0;
	    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	    switch (uriMatcher.match(uri)) {
	        case 2:
	            long rowId = Long.parseLong(uri.getPathSegments().get(1));
	            // Only the id from the URI limits the rows; the caller's selection and
	            // selectionArgs are ignored here.
	            count = db.update("alarms", values, "_id=" + rowId, null);
	            Log.d("", "*** notifyChange() rowId: " + rowId + " url " + uri);
	            getContext().getContentResolver().notifyChange(uri, null);
	            return count;
	        default:
	            throw new UnsupportedOperationException("Cannot update URL: " + uri);
	    }
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
	    if (uriMatcher.match(uri) != 1) {
	        throw new IllegalArgumentException("Cannot insert into URL: " + uri);
	    }
	    // Works on a copy, so the caller's values are left unchanged, and a null argument is
	    // treated as empty.
	    ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
	    // Missing columns get defaults: hour and minutes 0, daysofweek 0, enabled 0 and vibrate 1.
	    if (!values.containsKey("hour")) {
	        values.put("hour", Integer.valueOf(0));
	    }
	    if (!values.containsKey("minutes")) {
	        values.put("minutes", Integer.valueOf(0));
	    }
	    if (!values.containsKey("daysofweek")) {
	        values.put("daysofweek", Integer.valueOf(0));
	    }
	    if (!values.containsKey("enabled")) {
	        values.put("enabled", Integer.valueOf(0));
	    }
	    if (!values.containsKey("vibrate")) {
	        values.put("vibrate", Integer.valueOf(1));
	    }
	    if (!values.containsKey("melody")) {
	        values.put("melody", "");
	    }
	    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	    long rowId = db.insert("alarms", null, values);
	    // SQLiteDatabase.insert returns -1 on failure, and that is turned into an exception here.
	    if (rowId < 0) {
	        throw new SQLException("Failed to insert row into " + uri);
	    }
	    Log.d("", "Added alarm rowId = " + rowId);
	    Uri newUri = ContentUris.withAppendedId(AlarmDatabaseHelper.CONTENT_URI, rowId);
	    getContext().getContentResolver().notifyChange(newUri, null);
	    return newUri;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
	    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	    int count;
	    switch (uriMatcher.match(uri)) {
	        case 1:
	            // The caller's selection is passed through as is, so a null selection deletes
	            // every row.
	            count = db.delete("alarms", selection, selectionArgs);
	            break;
	        case 2:
	            String segment = uri.getPathSegments().get(1);
	            long rowId = Long.parseLong(segment);
	            if (TextUtils.isEmpty(selection)) {
	                selection = "_id=" + segment;
	            } else {
	                // Joins the id with the caller's filter, for example "_id=7 AND (enabled=1)".
	                selection = "_id=" + segment + " AND (" + selection + ")";
	            }
	            count = db.delete("alarms", selection, selectionArgs);
	            break;
	        default:
	            throw new IllegalArgumentException("Cannot delete from URL: " + uri);
	    }
	    getContext().getContentResolver().notifyChange(uri, null);
	    return count;
	}
}
