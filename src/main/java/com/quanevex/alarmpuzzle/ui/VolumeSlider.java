package com.quanevex.alarmpuzzle.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slider dialog used for the alarm's volume.
 */
public class VolumeSlider extends SliderPreference {

	public VolumeSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVolumeListener(VolumeListener listener) {
		setSliderListener(listener);
	}
}
