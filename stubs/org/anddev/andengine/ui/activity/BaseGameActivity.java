package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the engine's game screen. onCreate takes the engine from b() and shows a plain
 * view, whose touches go to the scene (scaled from the view's size to the camera's; unscaled while
 * the view has no size). The game loads once, in the first onPostResume, which Android (and
 * Robolectric's resume(), so setup()) calls after onResume has returned; a screen that is already
 * finishing never shows and does not load. Loading runs c(), then d(), sets the scene on the
 * engine, then a(). While resumed, the engine updates on the main thread every 16 ms (the first
 * update is posted at once), so Robolectric's idle() runs one update and ShadowLooper.idleFor
 * advances the game. a_() is told, on destroy, that the textures are unloaded.
 */
public abstract class BaseGameActivity extends Activity {
	private static final long UPDATE_MILLIS = 16;

	protected org.anddev.andengine.c.a_2 mEngine;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean loaded;
	private long lastUpdate;
	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			mEngine.update((now - lastUpdate) / 1000f);
			lastUpdate = now;
			handler.postDelayed(this, UPDATE_MILLIS);
		}
	};

	/** Makes the engine. */
	public abstract org.anddev.andengine.c.a_2 b();

	/** Loads textures, fonts and sounds. */
	public abstract void c();

	/** Builds the scene. */
	public abstract org.anddev.andengine.d.d.b d();

	/** Told that loading is done. */
	public abstract void a();

	/** Told that the resources are unloaded. */
	public void a_() {
	}

	public org.anddev.andengine.c.a_2 g() {
		return mEngine;
	}

	/** Runs the work on the engine's next update. */
	public void runOnUpdateThread(Runnable runnable) {
		mEngine.post(runnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = b();
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				mEngine.touch(event, getWidth(), getHeight());
				return true;
			}
		});
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (!loaded && !isFinishing()) {
			loaded = true;
			c();
			mEngine.scene(d());
			a();
		}
		lastUpdate = SystemClock.uptimeMillis();
		handler.post(update);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(update);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.h().clear();
		a_();
	}
}
