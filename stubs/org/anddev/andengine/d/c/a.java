package org.anddev.andengine.d.c;

/**
 * Stand-in for the engine's base sprite: a rectangle with a vertex buffer, u().
 */
public abstract class a extends org.anddev.andengine.d.e.b {
	private final org.anddev.andengine.f.a.a buffer = new org.anddev.andengine.f.a.a();

	protected a(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public org.anddev.andengine.f.a.a u() {
		return buffer;
	}
}
