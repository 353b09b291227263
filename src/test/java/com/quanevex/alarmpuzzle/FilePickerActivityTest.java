/*
 * Builds a small folder tree on Robolectric's external storage, opens the picker on its root,
 * steps into a folder by tapping it and taps a picture, checking the listing at each level and the
 * result the activity finishes with.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

	@Test
	public void picksAPictureFromAFolder() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File pics = new File(root, "b_pics");
		// mkdirs and mkdir return false for folders that already exist, so this also asserts a
		// fresh storage root.
		assertTrue(pics.mkdirs() && new File(root, "Z").mkdir());
		for (String name : new String[] { "c.png", "A.jpg", "notes.txt", "b_pics/y.gif", "b_pics/x.jpeg" })
			assertTrue(new File(root, name).createNewFile());
		File picture = new File(pics, "x.jpeg");

		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
		ListView list = activity.getListView();
		// Folders come before pictures and each group is ordered regardless of case; notes.txt is
		// filtered out.
		assertEquals(Arrays.asList("b_pics", "Z", "A.jpg", "c.png"), names(list));

		shadowOf(list).performItemClick(0);
		// Inside b_pics only x.jpeg is listed, since .gif is not among the accepted extensions.
		assertEquals(Arrays.asList("x.jpeg"), names(list));

		shadowOf(list).performItemClick(0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result carries the tapped file both as a path extra and as a file Uri.
		assertEquals(picture.getPath(), result.getStringExtra("file_path"));
		assertEquals(Uri.fromFile(picture), result.getData());
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			names.add(((File) list.getItemAtPosition(i)).getName());
		return names;
	}
}
