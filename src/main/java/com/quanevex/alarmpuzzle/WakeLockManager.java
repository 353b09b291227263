/*
 * Holds at most one wake lock in a static field. acquire releases any lock already held before
 * taking a new one, so repeated acquires never stack, and release drops the lock.
 */
package com.quanevex.alarmpuzzle;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {
	
	private static PowerManager.WakeLock wakeLock;
	
	public static void acquire(Context context) {		
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | 
				PowerManager.ACQUIRE_CAUSES_WAKEUP | 
				PowerManager.ON_AFTER_RELEASE, 
				"AlarmPuzzle");
		wakeLock.acquire();
	}
	
	public static void release() {
		if(wakeLock != null) {
			wakeLock.release();
		}
		// Clearing the field makes a second release call do nothing.
		wakeLock = null;
	}
	
}
