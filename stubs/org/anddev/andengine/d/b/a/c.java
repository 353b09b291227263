package org.anddev.andengine.d.b.a;

/**
 * Stand-in for the engine's point particle emitter (x, y); no particle is emitted here.
 */
public class c {
	public c(float x, float y) {
	}
}
