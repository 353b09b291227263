package com.quanevex.alarmpuzzle.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.quanevex.alarmpuzzle.model.Alarm;

/**
 * Dialog with a slider from 0 to Alarm.SNOOZE_LONG, set to mapPosition(getValue()). OK hands
 * mapProgress of the slider's position to onValueChanged; Cancel changes nothing.
 */
public class SliderPreference extends DialogPreference {
	private SliderListener listener;
	private SeekBar seekBar;

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSliderListener(SliderListener listener) {
		this.listener = listener;
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(Alarm.SNOOZE_LONG);
		seekBar.setProgress(listener.mapPosition(listener.getValue()));
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			listener.onValueChanged(listener.mapProgress(seekBar.getProgress()));
		}
	}
}
