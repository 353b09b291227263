package org.anddev.andengine.f.c.a.a;

/**
 * Stand-in for the engine's bitmap texture atlas (width, height[, pixel format], options): sources
 * go where the caller places them. The pixel format defaults to RGBA_8888.
 */
public class a_2 extends org.anddev.andengine.f.c.a.a_2 {
	public a_2(int width, int height, org.anddev.andengine.f.c.b.b format, org.anddev.andengine.f.c.f options) {
		super(format);
	}

	public a_2(int width, int height, org.anddev.andengine.f.c.f options) {
		this(width, height, org.anddev.andengine.f.c.b.b.RGBA_8888, options);
	}

	/** Adds a source at the given place. */
	public void add(org.anddev.andengine.f.c.a.a.a.c source, int x, int y) {
		source.place(x, y);
		sources.add(source);
	}
}
