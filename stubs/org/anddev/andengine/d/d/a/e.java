package org.anddev.andengine.d.d.a;

/**
 * Stand-in for the engine's sprite background: one sprite behind the scene (nothing is drawn).
 */
public class e {
	public e(org.anddev.andengine.d.f.d sprite) {
	}
}
