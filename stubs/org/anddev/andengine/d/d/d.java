package org.anddev.andengine.d.d;

/**
 * Stand-in for the engine's scene touch listener: told of the touches no touch area took.
 */
public interface d {
	boolean a(b scene, org.anddev.andengine.e.a.a_2 event);
}
