package com.quanevex.alarmpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevex.alarmpuzzle.billing.iab.IabHelper;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.util.AlarmPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the screen tests: the process-wide state that Robolectric keeps between tests (singletons,
 * flags, the store stand-in) starts fresh in each, and touches reach a game screen's view in camera
 * coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void freshProcess() throws Exception {
		set(AppPreferences.class, "instance", null);
		set(AlarmPlayer.class, "mediaPlayer", null);
		set(AlarmPlayer.class, "vibrator", null);
		set(AlarmPlayer.class, "savedVolume", null);
		set(WakeLockManager.class, "wakeLock", null);
		PuzzleActivity.active = false;
		AlarmScheduler.alarmSetFlag = false;
		IabHelper.reset();
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A press and release at a point of the camera. */
	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(Activity activity, int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / Config.screenWidth,
				y * view.getHeight() / Config.screenHeight, 0));
	}

	/** Runs the game's updates for that long. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
