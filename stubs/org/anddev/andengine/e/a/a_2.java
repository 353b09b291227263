package org.anddev.andengine.e.a;

/**
 * Stand-in for the engine's touch event: e() the action (MotionEvent's ACTION_ codes), b() and c()
 * the point in scene coordinates.
 */
public class a_2 {
	private final int action;
	private final float x, y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int e() {
		return action;
	}

	public float b() {
		return x;
	}

	public float c() {
		return y;
	}
}
