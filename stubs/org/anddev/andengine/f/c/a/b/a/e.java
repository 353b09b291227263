package org.anddev.andengine.f.c.a.b.a;

/**
 * Stand-in for the engine's failure to build (pack) an atlas.
 */
public class e extends Exception {
	public e(String message) {
		super(message);
	}
}
