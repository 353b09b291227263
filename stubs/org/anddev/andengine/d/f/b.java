package org.anddev.andengine.d.f;

/**
 * Stand-in for the engine's animation listener: a(sprite) when an animation that does not loop ends.
 */
public interface b {
	void a(a sprite);
}
