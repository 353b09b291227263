package org.anddev.andengine.d.f;

/**
 * Stand-in for the engine's sprite: a rectangle the size of its texture region.
 */
public class d extends org.anddev.andengine.d.c.a {
	public d(float x, float y, org.anddev.andengine.f.c.d.b region) {
		super(x, y, region.b(), region.c());
	}
}
