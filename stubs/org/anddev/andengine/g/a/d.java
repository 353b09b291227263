package org.anddev.andengine.g.a;

/**
 * Stand-in for the engine's modifier: advanced by the entity it is registered on at each update.
 */
public interface d {
	/** Advances by up to the given seconds on the entity; returns the seconds it used. */
	float update(float seconds, org.anddev.andengine.d.b_2 entity);

	boolean finished();

	/** Starts it over. */
	void reset();

	/** Whether the entity drops it once it has finished. */
	boolean removeWhenFinished();
}
