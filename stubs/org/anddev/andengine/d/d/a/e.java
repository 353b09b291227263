package org.anddev.andengine.d.d.a;

/**
 * Stand-in for the engine's sprite background: one sprite behind the scene (nothing is drawn).
 */
public class e {
	private final org.anddev.andengine.d.f.d sprite;

	public e(org.anddev.andengine.d.f.d sprite) {
		this.sprite = sprite;
	}
}
