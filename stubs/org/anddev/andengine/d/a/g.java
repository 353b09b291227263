package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's loop modifier: starts its modifier over each time it finishes, for ever.
 */
public class g implements org.anddev.andengine.g.a.d {
	private final org.anddev.andengine.g.a.d modifier;

	public g(org.anddev.andengine.g.a.d modifier) {
		this.modifier = modifier;
	}

	@Override
	public float update(float seconds, org.anddev.andengine.d.b_2 entity) {
		float used = 0;
		while (used < seconds) {
			used += modifier.update(seconds - used, entity);
			if (modifier.finished()) {
				modifier.reset();
			}
		}
		return used;
	}

	@Override
	public boolean finished() {
		return false;
	}

	@Override
	public void reset() {
		modifier.reset();
	}

	@Override
	public boolean removeWhenFinished() {
		return false;
	}
}
