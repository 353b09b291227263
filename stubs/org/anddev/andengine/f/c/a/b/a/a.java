package org.anddev.andengine.f.c.a.b.a;

import java.util.List;

/**
 * Stand-in for the engine's atlas packer (border, spacing): places the sources in rows, in the
 * order they were added, leaving the border free at the atlas's edges and the spacing between
 * sources; fails when one does not fit.
 */
public class a {
	private final int border, spacing;

	public a(int border, int spacing) {
		this.border = border;
		this.spacing = spacing;
	}

	public void pack(int width, int height, List<org.anddev.andengine.f.c.a.a.a.c> sources) throws e {
		int x = border, y = border, rowHeight = 0;
		for (org.anddev.andengine.f.c.a.a.a.c source : sources) {
			if (x + source.a() + border > width) {
				x = border;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			if (x + source.a() + border > width || y + source.b() + border > height) {
				throw new e("No room for a " + source.a() + "x" + source.b() + " source in a " + width + "x" + height + " atlas");
			}
			source.place(x, y);
			x += source.a() + spacing;
			rowHeight = Math.max(rowHeight, source.b());
		}
	}
}
