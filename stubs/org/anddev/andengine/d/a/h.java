package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's move along x: (duration, fromX, toX[, listener]).
 */
public class h extends c {
	public h(float duration, float fromX, float toX) {
		this(duration, fromX, toX, null);
	}

	public h(float duration, float fromX, float toX, f listener) {
		super(duration, fromX, toX, listener, null);
	}

	@Override
	protected void set(org.anddev.andengine.d.b_2 entity, float x) {
		entity.a_(x, entity.g());
	}
}
