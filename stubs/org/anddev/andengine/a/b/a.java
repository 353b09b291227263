package org.anddev.andengine.a.b;

import android.media.SoundPool;

/**
 * Stand-in for the engine's sound: f() plays it.
 */
public class a {
	private final SoundPool pool;
	private final int id;

	a(SoundPool pool, int id) {
		this.pool = pool;
		this.id = id;
	}

	public void f() {
		pool.play(id, 1, 1, 1, 0, 1);
	}
}
