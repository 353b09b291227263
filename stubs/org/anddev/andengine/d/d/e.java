package org.anddev.andengine.d.d;

/**
 * Stand-in for the engine's touch area: a(x, y) whether it contains a point (scene coordinates),
 * a(event, localX, localY) whether it takes a touch. Every entity is one.
 */
public interface e {
	boolean a(float x, float y);

	boolean a(org.anddev.andengine.e.a.a_2 event, float localX, float localY);
}
