package com.quanevex.alarmpuzzle.ui;

/**
 * Value behind a VolumeSlider. AlarmPlayer plays at that value over Alarm.SNOOZE_LONG of the
 * stream's maximum volume.
 */
public interface VolumeListener extends SliderListener {
}
