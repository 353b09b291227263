package org.anddev.andengine.f.c.b;

import android.graphics.Bitmap;

/**
 * Stand-in for the engine's pixel format, with the bitmap config its sources deliver in.
 */
public enum b {
	RGB_565(Bitmap.Config.RGB_565), RGBA_8888(Bitmap.Config.ARGB_8888);

	public final Bitmap.Config config;

	b(Bitmap.Config config) {
		this.config = config;
	}
}
