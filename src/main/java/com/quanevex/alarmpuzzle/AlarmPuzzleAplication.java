/*
 * Keeps the application context in a static field set in onCreate, so code without a Context can
 * reach it; it is null until onCreate runs.
 */
package com.quanevex.alarmpuzzle;

import android.app.Application;
import android.content.Context;

public class AlarmPuzzleAplication extends Application {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
