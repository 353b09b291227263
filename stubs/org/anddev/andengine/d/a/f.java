package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's entity modifier listener: b(modifier, entity) when the modifier starts,
 * a(modifier, entity) when it finishes.
 */
public interface f {
	void a(org.anddev.andengine.g.a.d modifier, org.anddev.andengine.d.b_2 entity);

	void b(org.anddev.andengine.g.a.d modifier, org.anddev.andengine.d.b_2 entity);
}
