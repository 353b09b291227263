package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine's sequence modifier: runs its modifiers one after another, the time left
 * over by one going to the next.
 */
public class j implements org.anddev.andengine.g.a.d {
	private final org.anddev.andengine.g.a.d[] modifiers;
	private int current;

	public j(org.anddev.andengine.g.a.d... modifiers) {
		this.modifiers = modifiers;
	}

	@Override
	public float update(float seconds, org.anddev.andengine.d.b_2 entity) {
		float used = 0;
		while (current < modifiers.length) {
			used += modifiers[current].update(seconds - used, entity);
			if (!modifiers[current].finished()) {
				break;
			}
			current++;
		}
		return used;
	}

	@Override
	public boolean finished() {
		return current == modifiers.length;
	}

	@Override
	public void reset() {
		current = 0;
		for (org.anddev.andengine.g.a.d modifier : modifiers) {
			modifier.reset();
		}
	}

	@Override
	public boolean removeWhenFinished() {
		return false;
	}
}
