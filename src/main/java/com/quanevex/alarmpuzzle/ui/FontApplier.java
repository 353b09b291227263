package com.quanevex.alarmpuzzle.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets a typeface on the text views of a view tree that exist at the time of the call.
 */
public class FontApplier {

	public static void applyTypeface(Context context, View view, Typeface typeface) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyTypeface(context, group.getChildAt(i), typeface);
			}
		}
	}
}
