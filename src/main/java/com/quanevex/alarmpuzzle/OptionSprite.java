/*
 * Builds one selectable option with a text label whose release sets the activity's puzzle size to
 * this option's value. The label is attached with b and added to the activity's scene with a.
 * Selection is shown by passing 1 or 0 to d in updateState.
 */
package com.quanevex.alarmpuzzle;

import android.view.MotionEvent;

import org.anddev.andengine.d.f.e;
import org.anddev.andengine.d.g.b;
import org.anddev.andengine.e.a.a_2;
import org.anddev.andengine.f.c.d.d;

import com.quanevex.alarmpuzzle.ui.Config;

public class OptionSprite extends e {

	private b label;
	private boolean selected = false;
	int value;
	final ImagePickerActivity activity;

	public OptionSprite(ImagePickerActivity activity, float pX, float pY, d region, int titleResId, boolean selected, int value) {
		super(pX, pY, region);
		this.activity = activity;
		this.selected = selected;
		this.value = value;

		label = new b(Config.dotSize, Config.dotSpacing, activity.titleFont, activity.getString(titleResId)) {
			@Override
			public boolean a(a_2 event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Only MotionEvent.ACTION_UP acts, and it falls through into default, which just
				// breaks. Every event returns true.
				switch (event.e()) {
				case MotionEvent.ACTION_UP:
					OptionSprite.this.activity.setPuzzleSize(OptionSprite.this.value);
				default:
					break;
				}
				return true;
			}
		};
		this.b(label);

		updateState();

		// These are the same a(...) values ToggleSprite gives its label when unselected, and here
		// they never change with selection.
		label.a(0.38039f, 0.2f, 0.01568f);
		activity.scene.a(label);
	}

	/**
	 * This only stores the flag, so call updateState afterwards for the sprite to change.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void updateState() {
		this.d(selected ? 1 : 0);
	}

	public int getValue() {
		return value;
	}
}
