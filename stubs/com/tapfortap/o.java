package com.tapfortap;

import android.app.Activity;

/**
 * Stand-in for the ad network: a(activity, key) would start it; the ad network is not rebuilt, so
 * no ad is shown.
 */
public class o {
	public static void a(Activity activity, String key) {
	}
}
