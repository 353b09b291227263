package org.anddev.andengine.f.c.e;

/**
 * Stand-in for the engine: base of the bitmap sources, holding the place in the atlas (x, y).
 */
public abstract class a implements org.anddev.andengine.f.c.a.a.a.c {
	private int x, y;

	public a(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public int d() {
		return x;
	}

	@Override
	public int e() {
		return y;
	}

	@Override
	public void place(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
