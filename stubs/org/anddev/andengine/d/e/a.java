package org.anddev.andengine.d.e;

/**
 * Stand-in for the engine's shape: the level of entities that have an area (see d.e.b); it adds
 * nothing of its own here.
 */
public abstract class a extends org.anddev.andengine.d.b_2 {
	protected a(float x, float y) {
		super(x, y);
	}
}
