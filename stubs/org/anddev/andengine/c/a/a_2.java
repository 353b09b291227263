package org.anddev.andengine.c.a;

/**
 * Stand-in for the engine's camera: the part of the scene shown in the view, with a HUD; a(float)
 * is called on each engine update with the seconds elapsed.
 */
public class a_2 {
	private final float x, y, width, height;
	private org.anddev.andengine.c.a.a.a hud;

	public a_2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void a(float secondsElapsed) {
	}

	public void a(org.anddev.andengine.c.a.a.a hud) {
		this.hud = hud;
	}

	public org.anddev.andengine.c.a.a.a hud() {
		return hud;
	}

	/** Maps a point of a view of the given size (0: unknown yet, unscaled) to scene coordinates. */
	public float sceneX(float viewX, int viewWidth) {
		return x + (viewWidth > 0 ? viewX * width / viewWidth : viewX);
	}

	public float sceneY(float viewY, int viewHeight) {
		return y + (viewHeight > 0 ? viewY * height / viewHeight : viewY);
	}
}
