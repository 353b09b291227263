package org.anddev.andengine.d.b.c;

/**
 * Stand-in for one of the engine's particle modifiers, taking a value (fromValue, toValue) over a
 * span of a particle's life (fromTime, toTime); no particle is emitted here.
 */
public class g implements b {
	public g(float fromValue, float toValue, float fromTime, float toTime) {
	}
}
