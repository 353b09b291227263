/*
 * After the device boots, reads every stored alarm and passes each one to
 * AlarmScheduler.enableAlarm, because schedules held by the system alarm service do not survive a
 * restart.
 */
package com.quanevex.alarmpuzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanevex.alarmpuzzle.model.Alarm;

import java.util.List;

public class AlarmPuzzleBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ((context.getContentResolver() != null)
				&& (action.equals("android.intent.action.BOOT_COMPLETED"))) {

			List<Alarm> list = AlarmScheduler.getAllAlarms(context);

			for (Alarm alarm : list) {
				AlarmScheduler.enableAlarm(alarm);
			}
		}
	}
}
