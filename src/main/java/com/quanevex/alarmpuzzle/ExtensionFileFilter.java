/*
 * Accepts every directory, and accepts files whose names end with one of the given suffixes. A
 * null or empty suffix array accepts every file.
 */
package com.quanevex.alarmpuzzle;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFileFilter implements FilenameFilter {
	final FilePickerActivity activity;

	public ExtensionFileFilter(FilePickerActivity filemanager,
			String[] extensionArray) {
		this.activity = filemanager;
		this.extensionArray = extensionArray;
	}

	private String[] extensionArray;

	public boolean accept(File dir, String filename) {
		File sel = new File(dir, filename);
		boolean keep = false;
		if (sel.isDirectory()) {
			// Set indicator as a Directory
			keep = true;
		} else if (extensionArray != null && extensionArray.length > 0) {
			for (int i = 0; i < extensionArray.length; i++) {
				// endsWith is case-sensitive: with {".mp3"}, "a.mp3" passes but "a.MP3" is
				// rejected.
				if (filename.endsWith(extensionArray[i])) {
					// The filename ends with one of the accepted extensions
					return true;
				}
			}
		} else {
			keep = true;
		}
		return keep;
	}
}
