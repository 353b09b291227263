package org.anddev.andengine.f.c;

/**
 * Stand-in for the engine's texture; the texture manager loads it on the engine's next update.
 */
public abstract class a_2 {
	/** Loads it, as the engine does when it uploads it. */
	public abstract void load();
}
