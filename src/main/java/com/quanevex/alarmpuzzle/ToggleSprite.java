/*
 * Builds one selectable image source entry from a text label and a separate check button.
 * Releasing the label calls selectSource with this entry's value. updateState drives three things
 * from the selected flag: the label's a(...) values, button.d with the inverse index, and this.d
 * with the direct index. The button is neither attached nor added to the scene here, and getButton
 * exposes it.
 */
package com.quanevex.alarmpuzzle;

import android.view.MotionEvent;

import org.anddev.andengine.d.f.e;
import org.anddev.andengine.d.g.b;
import org.anddev.andengine.e.a.a_2;
import org.anddev.andengine.f.c.d.d;

import com.quanevex.alarmpuzzle.ui.Config;

public class ToggleSprite extends e {

	private b label;
	private boolean selected = false;
	int value;
	private e button;
	final ImagePickerActivity activity;

	public ToggleSprite(ImagePickerActivity activity, final float pX, final float pY, final d region, d checkRegion,
			int titleResId, boolean selected, int value) {
		super(pX, pY, region);
		this.activity = activity;
		this.selected = selected;
		this.value = value;

		// Returns true for every event kind, but only a release acts, passing this entry's value to
		// selectSource.
		label = new b(Config.hourHeight, Config.minuteHeight, activity.titleFont, activity.getString(titleResId)) {
			@Override
			public boolean a(a_2 event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				switch (event.e()) {
				case MotionEvent.ACTION_UP:
					ToggleSprite.this.activity.selectSource(ToggleSprite.this.value);
				default:
					break;
				}
				return true;
			}
		};
		// Every case of this handler only breaks and returns true, so pressing the button changes
		// no state here.
		button = new e(Config.minuteX, Config.minuteY, checkRegion) {
			@Override
			public boolean a(a_2 event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.e()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					break;
				default:
					break;
				}
				return true;
			}
		};

		// updateState uses both label and button, so it must run after both are built.
		this.b(label);

		updateState();

		activity.scene.a(label);
	}

	public e getButton() {
		return button;
	}

	/**
	 * This only stores the flag, so updateState must be called for the label and both indices to
	 * follow.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void updateState() {
		if (selected) {
			label.a(1.0F, 1.0F, 1.0F);
		} else {
			label.a(0.38039f, 0.2f, 0.01568f);
		}
		// The button and the sprite take opposite indices: selected gives the button 0 and the
		// sprite 1, and unselected gives the button 1 and the sprite 0.
		button.d(selected ? 0 : 1);
		this.d(selected ? 1 : 0);
	}

	public int getValue() {
		return value;
	}
}
