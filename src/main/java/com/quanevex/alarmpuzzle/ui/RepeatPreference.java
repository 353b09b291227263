/*
 * Edits repeat days through a multi-choice dialog: the ticks are fetched from the listener each
 * time the dialog is built, changed in place by taps, and turned into a fresh DaysOfWeek only when
 * OK closes it.
 */
package com.quanevex.alarmpuzzle.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.quanevex.alarmpuzzle.R;
import com.quanevex.alarmpuzzle.model.DaysOfWeek;

/**
 * Dialog listing the seven days, Sunday first, ticked from the listener's days. OK hands the
 * ticked days to the listener as a new DaysOfWeek; Cancel changes nothing.
 */
public class RepeatPreference extends DialogPreference {
	private RepeatListener listener;
	/**
	 * Handed to the dialog as its item state, so taps and onDialogClosed share one array; entry i
	 * pairs with DaysOfWeek.ALL_DAY_IDS[i].
	 */
	private boolean[] checked;

	public RepeatPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRepeatListener(RepeatListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		checked = listener.getDaysOfWeek().getSelectedDays();
		builder.setMultiChoiceItems(R.array.days_of_week_short, checked,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// Without this write, OK would send back the days the dialog opened with.
						checked[which] = isChecked;
					}
				});
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			DaysOfWeek days = new DaysOfWeek(0);
			for (int i = 0; i < DaysOfWeek.ALL_DAY_IDS.length; i++) {
				days.setDay(DaysOfWeek.ALL_DAY_IDS[i], checked[i]);
			}
			listener.onDaysChanged(days);
		}
	}
}
