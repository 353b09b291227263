package org.anddev.andengine.f.c.d;

/**
 * Stand-in for the engine's tiled texture region (..., columns, rows): n() and o() a tile's width
 * and height, r() a copy.
 */
public class d extends b {
	private final int columns, rows;

	public d(org.anddev.andengine.f.c.a_2 texture, int x, int y, int width, int height, int columns, int rows) {
		super(texture, x, y, width, height);
		this.columns = columns;
		this.rows = rows;
	}

	public int n() {
		return width / columns;
	}

	public int o() {
		return height / rows;
	}

	public int tileCount() {
		return columns * rows;
	}

	public d r() {
		return new d(texture, x, y, width, height, columns, rows);
	}
}
