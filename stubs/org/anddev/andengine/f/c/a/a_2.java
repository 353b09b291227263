package org.anddev.andengine.f.c.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's texture atlas: a texture made of bitmap sources, each at its place.
 * Loading has every source deliver its bitmap in the atlas's pixel format, as the upload does;
 * the bitmap is then dropped. g() clears the sources.
 */
public abstract class a_2 extends org.anddev.andengine.f.c.a_2 {
	protected final List<org.anddev.andengine.f.c.a.a.a.c> sources = new ArrayList<org.anddev.andengine.f.c.a.a.a.c>();
	private final org.anddev.andengine.f.c.b.b format;

	protected a_2(org.anddev.andengine.f.c.b.b format) {
		this.format = format;
	}

	public void g() {
		sources.clear();
	}

	@Override
	public void load() {
		for (org.anddev.andengine.f.c.a.a.a.c source : new ArrayList<org.anddev.andengine.f.c.a.a.a.c>(sources)) {
			Bitmap bitmap = source.a(format.config);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}
}
