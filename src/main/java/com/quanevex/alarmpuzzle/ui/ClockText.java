package com.quanevex.alarmpuzzle.ui;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.quanevex.alarmpuzzle.util.TimeFormat;

import org.anddev.andengine.d.g.a;

/**
 * Text showing the current time. It re-checks the clock every second on its own scheduler thread,
 * until stop() ends that thread.
 */
public class ClockText extends a {
	private boolean running = true;
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private String lastText = "";
	
	public ClockText(float x, float y, org.anddev.andengine.f.b.a font, String pText) {
		super(x, y, font, pText, TimeFormat.getTimeTextLength());
		// Starts immediately, then repeats every 1000 ms.
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				refreshText();
			}
		}, 0, 1000, TimeUnit.MILLISECONDS);
	}
	
	/** Ends the scheduler thread; its screen calls this when it is destroyed. */
	public void stop() {
		scheduler.shutdown();
	}

	/**
	 * Uses the current time in the default time zone. The hour is 0..23.
	 */
	public String formatTime() {
		Calendar c = Calendar.getInstance();
		return TimeFormat.formatTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}
	
	/**
	 * The text is only replaced when the formatted minute changes, so it is set about once a
	 * minute rather than every second.
	 */
	final void refreshText() {
		String newText = formatTime();
		if (!lastText.equals(newText)) {
			a(newText);
			lastText = newText;
		}
	}
}
