package org.anddev.andengine.f.c.a.a.a;

/**
 * Stand-in for the engine: base of the bitmap sources of a given size (width, height).
 */
public abstract class b extends org.anddev.andengine.f.c.e.a {
	private final int width, height;

	public b(int width, int height) {
		super(0, 0);
		this.width = width;
		this.height = height;
	}

	@Override
	public int a() {
		return width;
	}

	@Override
	public int b() {
		return height;
	}
}
