/*
 * Logs errors to Android's error log.
 */
package org.anddev.andengine.g;

import android.util.Log;

/**
 * Stand-in for the engine's debug log.
 */
public class c {
	private static final String TAG = "AndEngine";

	public static void a(Throwable throwable) {
		Log.e(TAG, throwable.toString(), throwable);
	}

	public static void c(String message, Throwable throwable) {
		Log.e(TAG, message, throwable);
	}
}
