package org.anddev.andengine.d.f;

/**
 * Stand-in for the engine's tiled sprite: the size of one tile of its region; d(int) shows a tile.
 */
public class e extends d {
	private int tile;

	public e(float x, float y, org.anddev.andengine.f.c.d.d region) {
		super(x, y, region);
		f(region.n());
		g(region.o());
	}

	public void d(int tile) {
		this.tile = tile;
	}

	/** The tile shown, read by tests and the start command. */
	public int getCurrentTileIndex() {
		return tile;
	}
}
