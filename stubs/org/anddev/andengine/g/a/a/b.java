package org.anddev.andengine.g.a.a;

/**
 * Stand-in for an ease of the engine's modifiers: this one speeds up, like a fall (t squared).
 */
public class b {
	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	/** Maps the share of the duration gone (0 to 1) to the share of the change made. */
	public float ease(float t) {
		return t * t;
	}
}
