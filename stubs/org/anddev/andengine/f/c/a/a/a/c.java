package org.anddev.andengine.f.c.a.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the engine's bitmap source: a() width, b() height, a(config) its bitmap, d() and
 * e() its place in the atlas (place(x, y) sets it).
 */
public interface c {
	int a();

	int b();

	Bitmap a(Bitmap.Config config);

	int d();

	int e();

	void place(int x, int y);
}
