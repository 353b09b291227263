package com.quanevex.alarmpuzzle.ui;

import android.content.Context;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.util.AttributeSet;

/**
 * Ringtone picker for the alarm's sound. The picked uri goes to the listener only; nothing is
 * written to the shared preferences.
 */
public class AlarmPreference extends RingtonePreference {
	private UriPickListener listener;

	public AlarmPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUriPickListener(UriPickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSaveRingtone(Uri ringtoneUri) {
		listener.onUriPicked(ringtoneUri);
	}
}
