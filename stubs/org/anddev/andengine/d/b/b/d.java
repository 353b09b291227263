package org.anddev.andengine.d.b.b;

/**
 * Stand-in for the engine's particle velocity initializer (velocityX, velocityY); no particle is
 * emitted here.
 */
public class d {
	public d(float velocityX, float velocityY) {
	}
}
