package org.anddev.andengine.d.e;

/**
 * Stand-in for the engine's rectangular shape: x() width and y() height (f(float) and g(float)
 * set them); it contains the points of its rectangle, in scene coordinates.
 */
public abstract class b extends a {
	private float width, height;

	protected b(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float x() {
		return width;
	}

	public float y() {
		return height;
	}

	public void f(float width) {
		this.width = width;
	}

	public void g(float height) {
		this.height = height;
	}

	@Override
	public boolean a(float x, float y) {
		float left = sceneX(), top = sceneY();
		return x >= left && x < left + width && y >= top && y < top + height;
	}
}
