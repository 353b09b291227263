/*
 * Shows a list of File objects as rows built from file_picker_list_item, each with the file's name
 * on one line and a file or folder icon. The list passed to the constructor goes to ArrayAdapter
 * and is also kept in files, and getView reads each row from that kept reference by position.
 */
package com.quanevex.alarmpuzzle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

class FilePickerAdapter extends ArrayAdapter<File> {

	final FilePickerActivity activity;
	private List<File> files;

	public FilePickerAdapter(FilePickerActivity activity, Context context, List<File> resource) {
		super(context, R.layout.file_picker_list_item, android.R.id.text1, resource);
		this.activity = activity;
		this.files = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row is reused as it is, and only a null convertView inflates a new one.
		// attachToRoot is false because the list attaches the returned view itself.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.file_picker_list_item, parent, false);
		}

		File currentFile = files.get(position);

		ImageView imvIcon = (ImageView) view.findViewById(R.id.file_picker_image);
		TextView textView = (TextView) view.findViewById(R.id.file_picker_text);

		textView.setSingleLine(true);
		textView.setText(currentFile.getName());

		// Anything that is not a regular file gets the folder icon, including a directory or a
		// path that no longer exists.
		if (currentFile.isFile()) {
			imvIcon.setImageResource(R.drawable.file);
		} else {
			imvIcon.setImageResource(R.drawable.folder);
		}

		return view;
	}
}
