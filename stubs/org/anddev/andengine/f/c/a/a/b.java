package org.anddev.andengine.f.c.a.a;

import android.content.Context;

/**
 * Stand-in for the engine's region factory: a(folder) sets the asset folder; the other a(...) add a
 * source to an atlas (an asset in that folder, or a given source) and return its region, at the
 * given place on a bitmap atlas or where the packer puts it on a buildable one; tiled ones take
 * columns and rows.
 */
public class b {
	private static String folder = "";

	public static void a(String folder) {
		b.folder = folder;
	}

	public static org.anddev.andengine.f.c.d.b a(a_2 atlas, Context context, String file, int x, int y) {
		return a(atlas, new org.anddev.andengine.f.c.a.a.a.a(context, folder + file), x, y);
	}

	public static org.anddev.andengine.f.c.d.d a(a_2 atlas, Context context, String file, int x, int y, int columns, int rows) {
		org.anddev.andengine.f.c.a.a.a.a source = new org.anddev.andengine.f.c.a.a.a.a(context, folder + file);
		atlas.add(source, x, y);
		return new org.anddev.andengine.f.c.d.d(atlas, x, y, source.a(), source.b(), columns, rows);
	}

	public static org.anddev.andengine.f.c.d.b a(a_2 atlas, org.anddev.andengine.f.c.a.a.a.c source, int x, int y) {
		atlas.add(source, x, y);
		return new org.anddev.andengine.f.c.d.b(atlas, x, y, source.a(), source.b());
	}

	public static org.anddev.andengine.f.c.d.b a(c atlas, Context context, String file) {
		org.anddev.andengine.f.c.a.a.a.a source = new org.anddev.andengine.f.c.a.a.a.a(context, folder + file);
		return add(atlas, source, new org.anddev.andengine.f.c.d.b(atlas, 0, 0, source.a(), source.b()));
	}

	public static org.anddev.andengine.f.c.d.d a(c atlas, Context context, String file, int columns, int rows) {
		org.anddev.andengine.f.c.a.a.a.a source = new org.anddev.andengine.f.c.a.a.a.a(context, folder + file);
		return add(atlas, source, new org.anddev.andengine.f.c.d.d(atlas, 0, 0, source.a(), source.b(), columns, rows));
	}

	/** Adds the source to the buildable atlas; the region follows it when the atlas is packed. */
	private static <T extends org.anddev.andengine.f.c.d.b> T add(c atlas, org.anddev.andengine.f.c.a.a.a.c source, final T region) {
		atlas.a(source, placed -> region.place(placed.d(), placed.e()));
		return region;
	}
}
