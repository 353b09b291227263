/*
 * When an alarm broadcast arrives, acquires a wake lock first and then starts PuzzleActivity in a
 * new task, forwarding ALARM_ID, which is -1 when the extra is missing.
 */
package com.quanevex.alarmpuzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmPuzzleReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		WakeLockManager.acquire(context);
		
		int alarmId = intent.getIntExtra("ALARM_ID", -1);
		
		Log.d("AlarmPuzzleReceiver", "alarm_id" + alarmId);
		
		Intent puzzleIntent = new Intent(context, PuzzleActivity.class);
		// A receiver has no activity task, so starting an activity from its context needs
		// FLAG_ACTIVITY_NEW_TASK.
		puzzleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		puzzleIntent.putExtra("ALARM_ID", alarmId);
		
		context.startActivity(puzzleIntent);
	}

}
