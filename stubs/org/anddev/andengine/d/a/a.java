package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's alpha modifier: (duration, fromAlpha, toAlpha).
 */
public class a extends c {
	public a(float duration, float fromAlpha, float toAlpha) {
		super(duration, fromAlpha, toAlpha, null, null);
	}

	@Override
	protected void set(org.anddev.andengine.d.b_2 entity, float alpha) {
		entity.d(alpha);
	}
}
