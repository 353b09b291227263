package org.anddev.andengine.d.b;

/**
 * Stand-in for the engine's particle system (emitter, min and max rate, max particles, region),
 * with a blend function, initializers and particle modifiers. Particles exist only to be drawn,
 * and nothing is drawn, so it emits none.
 */
public class b_2 extends org.anddev.andengine.d.b_2 {
	public b_2(org.anddev.andengine.d.b.a.c emitter, float minRate, float maxRate, int maxParticles,
			org.anddev.andengine.f.c.d.b region) {
		super(0, 0);
	}

	public void a(org.anddev.andengine.d.b.b.d initializer) {
	}

	public void a(org.anddev.andengine.d.b.c.b modifier) {
	}
}
