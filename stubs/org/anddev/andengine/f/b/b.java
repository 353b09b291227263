package org.anddev.andengine.f.b;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for the engine's font factory: a(folder) sets the asset folder; a(atlas, context, file,
 * size, antialias, colour) makes a font from the typeface in that folder (a missing file fails).
 * The glyphs would go to the atlas for drawing; nothing is drawn.
 */
public class b {
	private static String folder = "";

	public static void a(String folder) {
		b.folder = folder;
	}

	public static a a(org.anddev.andengine.f.c.a.a.a_2 atlas, Context context, String file, float size, boolean antiAlias, int colour) {
		return new a(Typeface.createFromAsset(context.getAssets(), folder + file), size, antiAlias, colour);
	}
}
