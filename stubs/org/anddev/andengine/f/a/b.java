package org.anddev.andengine.f.a;

/**
 * Stand-in for the engine's buffer object manager: b(buffer) unloads a buffer. Nothing is drawn, so
 * no buffer was ever uploaded and there is nothing to free.
 */
public class b {
	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	public void b(a buffer) {
	}
}
