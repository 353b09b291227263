package com.quanevex.alarmpuzzle;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {
	final FilePickerActivity activity;

	public int compare(Object p1, Object p2) {

		return compareFiles((File) p1, (File) p2);
	}

	FileComparator(FilePickerActivity filemanager) {
		this.activity = filemanager;
	}

	/**
	 * Directories sort before files, and otherwise names compare case-insensitively. The p1 == p2
	 * test is identity only, so entries that are neither files nor directories fall to name order.
	 */
	public int compareFiles(File p1, File p2) {
		if (p1 == p2) {
			// Same objectOne and objectTwo, equivalent.
			return 0;
		} else if (p1.isDirectory() && p2.isFile()) {
			// Directories go before files.
			return -1;
		} else if (p1.isFile() && p2.isDirectory()) {
			// Files go after Directories.
			return 1;
		} else {
			// Alphabetical order otherwise.
			return p1.getName().compareToIgnoreCase(p2.getName());
		}
	}
}
