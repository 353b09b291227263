package org.anddev.andengine.a.b;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

/**
 * Stand-in for the engine's sound manager: loads sounds into a SoundPool.
 */
public class c {
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();

	public a load(AssetFileDescriptor descriptor) {
		return new a(pool, pool.load(descriptor, 1));
	}
}
