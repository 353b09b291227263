/*
 * Shows one alarm as a panel: time text, name text and seven day labels, with a toggle button made
 * separately by createToggleButton. The alarm is loaded by id from AlarmScheduler in the
 * constructor and again on each refresh, which sets texts, toggle state and tints from it. A
 * release on the panel calls the listener's onOpen, a release on the toggle calls onToggle.
 * refresh dereferences toggleButton, so createToggleButton must run first.
 */
package com.quanevex.alarmpuzzle.ui;

import android.app.Activity;
import android.view.MotionEvent;

import com.quanevex.alarmpuzzle.AlarmActivity;
import com.quanevex.alarmpuzzle.AlarmScheduler;
import com.quanevex.alarmpuzzle.model.Alarm;

import org.anddev.andengine.d.g.a;
import org.anddev.andengine.f.c.d.b;

public class PuzzleScene extends org.anddev.andengine.d.f.d {
	private a labelText;
	private a timeText;
	private a dayButton1;
	private a dayButton2;
	private a dayButton3;
	private a dayButton4;
	private a dayButton5;
	private a dayButton6;
	private a dayButton7;
	/**
	 * Starts as seven nulls; the constructor's loop fills these array slots, which refresh and
	 * detachViews then walk.
	 */
	private a[] dayButtons = new a[] {dayButton1, dayButton2, dayButton3, dayButton4,
		dayButton5, dayButton6, dayButton7};
	private org.anddev.andengine.d.f.e toggleButton;
	
	private Alarm alarm;
	private Activity activity;
	private int alarmId;
	
	private PuzzleSceneListener listener;

	/**
	 * context must be an AlarmActivity, since the fonts come from a cast to it.
	 */
	public PuzzleScene(float width, float height, b backgroundTexture, int alarmId, Activity context) {
		super(width, height, backgroundTexture);
		this.alarmId = alarmId;
		this.activity = context;
		this.alarm = AlarmScheduler.getAlarm(context, alarmId);
		
		timeText = new a(Config.timeLabelWidth, Config.timeLabelHeight, 
				((AlarmActivity)context).getSmallFont(), "", 
				10);
		labelText = new a(Config.labelRowY, Config.labelRowHeight, 
				((AlarmActivity)context).getTitleFont(), "", 
				10);
		float dpos = Config.labelRowY;
		for (int i=0; i<dayButtons.length; i++) {
			dayButtons[i] = new a(dpos, Config.dayButtonSize, 
					((AlarmActivity)context).getTitleFont(), 
					alarm.getDayAbbreviation(context, i));
			// dpos grows by each label's x() value plus dayButtonSpacing, so each label's first
			// argument depends on the labels before it.
			dpos+=dayButtons[i].x()+Config.dayButtonSpacing;
			b(dayButtons[i]);
		}
		b(timeText);
		b(labelText);
	}
	
	/**
	 * Only a release opens the alarm. Every event is reported as handled.
	 */
	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 event, float x, float y) {
		switch (event.e()) {
			case MotionEvent.ACTION_UP:
				notifyOpen();
				break;
		}
		return true;
	}

	public int getAlarmId() {
		return alarmId;
	}
	
	/**
	 * With no listener set, the release is dropped.
	 */
	private void notifyOpen() {
		if (listener!=null)
			listener.onOpen(this);
	}
	
	final void notifyToggle() {
		if (listener!=null) {
			listener.onToggle(this);
		}
	}
	
	public org.anddev.andengine.d.f.e createToggleButton(org.anddev.andengine.f.c.d.d texture) {
		toggleButton = new org.anddev.andengine.d.f.e(Config.toggleButtonX, Config.toggleButtonY, texture) {
			@Override
			public boolean a(org.anddev.andengine.e.a.a_2 event, float x, float y) {
				switch (event.e()) {
					case MotionEvent.ACTION_UP:
						notifyToggle();
						break;
				}
				return true;
			}
		};
		return toggleButton;
	}

	public void setListener(PuzzleSceneListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		this.alarm = AlarmScheduler.getAlarm(activity, alarmId);
		// State 0 when enabled, 1 when disabled.
		toggleButton.d(alarm.isEnabled()?0:1);
		timeText.a(this.alarm.formatTime());
		// Runs after the text change because its first argument reads timeText.x() with the new
		// text.
		timeText.a_(Config.timeLabelWidth - timeText.x(), Config.timeLabelHeight);
		labelText.a(this.alarm.getName());
		
		tintDayButton(timeText, this.alarm.isEnabled());
		tintDayButton(labelText, this.alarm.isEnabled());
		
		for (int i=0; i<dayButtons.length; i++) {
			// A day label is lit only when the alarm is enabled and that day is set, so a disabled
			// alarm dims all seven.
			tintDayButton(dayButtons[i], this.alarm.isEnabled()&&alarm.getDaysOfWeek().isDaySet(i));
		}
	}
	
	private void tintDayButton(a button, boolean enabled) {
		if (enabled) {
			button.a(1f, 1f, 1f);
		} else {
			// The dim tint for disabled parts.
			button.a(0.38039f, 0.2f, 0.01568f);
		}
	}

	public org.anddev.andengine.d.f.e getToggleButton() {
		return toggleButton;
	}
	
	public void detachViews() {
		for (int i=0; i<dayButtons.length; i++) {
			c(dayButtons[i]);
		}
		c(timeText);
		c(labelText);
		c(toggleButton);
	}
}
