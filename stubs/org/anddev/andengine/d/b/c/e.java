package org.anddev.andengine.d.b.c;

/**
 * Stand-in for the engine's particle modifier that ends the particles leaving the camera; no
 * particle is emitted here.
 */
public class e implements b {
	public e(org.anddev.andengine.c.a.a_2 camera) {
	}
}
