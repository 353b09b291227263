package com.quanevex.alarmpuzzle.ui;

/**
 * Value behind a SliderPreference. mapPosition turns the value into the slider's position and
 * mapProgress turns a position back into a value.
 */
public interface SliderListener {
	void onValueChanged(int value);
	int mapPosition(int position);
	int mapProgress(int progress);
	int getValue();
}
