/*
 * Checks the alarm and record content providers directly through a ContentResolver: their row
 * defaults and the URIs they refuse. It also checks how RecordDao merges repeated results for one
 * picture and size. row flattens whatever a query returns into bar-separated text, so each
 * assertion compares whole rows at once.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quanevex.alarmpuzzle.model.Record;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The providers' URIs and defaults, and how RecordDao keeps the best time and count. */
public class StorageRulesTest extends AppTestBase {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	@Test
	public void alarmProvider() {
		// The seed alarm, id 1, reads 8:00, no days, off, vibrating, no melody, name "New alarm ",
		// no paths, source 3, snooze 5, size 0 and volume 10.
		assertEquals("8|0|0|0|1||New alarm |||3|5|0|10|", row(AlarmDatabaseHelper.CONTENT_URI_ITEM, 1,
				"hour", "minutes", "daysofweek", "enabled", "vibrate", "melody", "name", "file_path", "assets_path",
				"imageSource", "snoozeTime", "masksize", "volume"));
		// An insert with no values gets 0:00, no days, off, vibrating and an empty melody.
		long id = ContentUris.parseId(resolver.insert(AlarmDatabaseHelper.CONTENT_URI, new ContentValues()));
		assertEquals("0|0|0|0|1||", row(AlarmDatabaseHelper.CONTENT_URI_ITEM, id,
				"hour", "minutes", "daysofweek", "enabled", "vibrate", "melody"));
		ContentValues values = new ContentValues();
		values.put("hour", 7);
		assertEquals(1, resolver.update(ContentUris.withAppendedId(AlarmDatabaseHelper.CONTENT_URI_ITEM, id), values, null, null));
		// Without an id the query returns every row: the seed's 8 and the updated 7, so exactly
		// two rows exist.
		assertEquals("8|7|", row(AlarmDatabaseHelper.CONTENT_URI, -1, "hour"));
		// A path the provider does not match, an id on insert and an update without an id are all
		// refused.
		assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse("content://com.quanevex.alarmpuzzle/alarms"), null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(ContentUris.withAppendedId(AlarmDatabaseHelper.CONTENT_URI, id), values));
		assertThrows(UnsupportedOperationException.class, () -> resolver.update(AlarmDatabaseHelper.CONTENT_URI, values, null, null));
	}

	@Test
	public void recordProvider() {
		// Two inserts, so the checked row is not the first; its count, mask size and time default
		// to 0.
		resolver.insert(RecordDatabaseHelper.CONTENT_URI, new ContentValues());
		long id = ContentUris.parseId(resolver.insert(RecordDatabaseHelper.CONTENT_URI, new ContentValues()));
		assertEquals("0|0|0|", row(RecordDatabaseHelper.ITEM_URI, id, "count", "mask_size", "time"));
		assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse("content://com.quanevex.alarmpuzzle.record/records"), null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(ContentUris.withAppendedId(RecordDatabaseHelper.CONTENT_URI, id), null));
	}

	@Test
	public void recordKeepsBestTimeAndCount() {
		// The fourth argument comes back as getDate. Path lookup ignores case, so "GFX/a.png"
		// finds the "gfx/A.png" record.
		RecordDao.addRecord(context, "gfx/A.png", 1, 5000, 100);
		assertRecord("1 5000 100", "GFX/a.png", 1);
		RecordDao.addRecord(context, "gfx/A.png", 1, 6000, 200);
		// Each add raises the count. A slower time (6000) or an equal one (5000) keeps the best
		// time with its date 100.
		RecordDao.addRecord(context, "Gfx/a.PNG", 1, 5000, 300);
		assertRecord("3 5000 100", "gfx/A.png", 1);
		// A faster time replaces both time and date, giving 4 4999 400.
		RecordDao.addRecord(context, "gfx/A.png", 1, 4999, 400);
		assertRecord("4 4999 400", "gfx/A.png", 1);
		// Another size is a separate record starting at count 1, so two records exist.
		RecordDao.addRecord(context, "gfx/A.png", 2, 9000, 500);
		assertRecord("1 9000 500", "gfx/A.png", 2);
		assertEquals(2, RecordDao.getAllRecords(context).size());
	}

	private void assertRecord(String expected, String path, int size) {
		Record r = RecordDao.findRecord(context, path, size);
		assertEquals(expected, r.getCount() + " " + r.getTime() + " " + r.getDate());
	}

	/** The columns of the rows the URI (with the id appended unless negative) reaches, each followed by '|'. */
	private String row(Uri uri, long id, String... columns) {
		StringBuilder text = new StringBuilder();
		// A negative id queries the URI as given; otherwise the id is appended. The try closes the
		// cursor.
		try (Cursor c = resolver.query(id < 0 ? uri : ContentUris.withAppendedId(uri, id), columns, null, null, null)) {
			// Appending a null String writes "null", so the empty fields in the expected strings
			// are stored empty strings.
			while (c.moveToNext())
				for (int i = 0; i < columns.length; i++)
					text.append(c.getString(i)).append('|');
		}
		return text.toString();
	}
}
