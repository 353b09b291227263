package org.anddev.andengine.f.c.d;

/**
 * Stand-in for the engine's texture region (texture, x, y, width, height): b() width, c() height,
 * m() a copy, g() its texture-coordinate buffer.
 */
public class b {
	protected final org.anddev.andengine.f.c.a_2 texture;
	protected int x, y;
	protected final int width, height;
	private final org.anddev.andengine.f.a.a buffer = new org.anddev.andengine.f.a.a();

	public b(org.anddev.andengine.f.c.a_2 texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int b() {
		return width;
	}

	public int c() {
		return height;
	}

	public b m() {
		return new b(texture, x, y, width, height);
	}

	public org.anddev.andengine.f.a.a g() {
		return buffer;
	}

	/** Moves it to its source's place in the texture. */
	public void place(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
