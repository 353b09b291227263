package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's move along y: (duration, fromY, toY[, listener, ease]).
 */
public class i extends c {
	public i(float duration, float fromY, float toY) {
		this(duration, fromY, toY, null, null);
	}

	public i(float duration, float fromY, float toY, f listener, org.anddev.andengine.g.a.a.b ease) {
		super(duration, fromY, toY, listener, ease);
	}

	@Override
	protected void set(org.anddev.andengine.d.b_2 entity, float y) {
		entity.a_(entity.f(), y);
	}
}
