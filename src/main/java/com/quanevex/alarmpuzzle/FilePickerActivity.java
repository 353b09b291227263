package com.quanevex.alarmpuzzle;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the folders and pictures of a storage folder, starting at the external storage root. A
 * tap on a folder lists that folder; a tap on a picture ends with its path as "file_path" and its
 * file Uri as the data.
 */
public class FilePickerActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFolder(Environment.getExternalStorageDirectory());
	}

	private void showFolder(File folder) {
		List<File> list = new ArrayList<File>(Arrays.asList(
				folder.listFiles(new ExtensionFileFilter(this, new String[] { ".jpg", ".jpeg", ".png" }))));
		Collections.sort(list, new FileComparator(this));
		setListAdapter(new FilePickerAdapter(this, this, list));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = (File) l.getItemAtPosition(position);
		if (file.isDirectory()) {
			showFolder(file);
		} else {
			Intent data = new Intent();
			data.putExtra("file_path", file.getPath());
			data.setData(Uri.fromFile(file));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
