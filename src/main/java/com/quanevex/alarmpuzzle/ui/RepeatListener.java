package com.quanevex.alarmpuzzle.ui;

import com.quanevex.alarmpuzzle.model.DaysOfWeek;

/**
 * Supplies the days a RepeatPreference starts ticked and takes the days chosen with OK.
 */
public interface RepeatListener {
	void onDaysChanged(DaysOfWeek days);
	DaysOfWeek getDaysOfWeek();
}
