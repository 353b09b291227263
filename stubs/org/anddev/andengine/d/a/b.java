package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's delay modifier: waits for its duration and changes nothing.
 */
public class b extends c {
	public b(float duration) {
		super(duration, 0, 0, null, null);
	}

	@Override
	protected void set(org.anddev.andengine.d.b_2 entity, float value) {
	}
}
