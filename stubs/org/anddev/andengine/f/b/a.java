package org.anddev.andengine.f.b;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for the engine's font (typeface, size, antialias, colour): measures the texts set in
 * it; a line is the font's size high.
 */
public class a {
	private final Paint paint = new Paint();

	public a(Typeface typeface, float size, boolean antiAlias, int colour) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		paint.setColor(colour);
	}

	/** The width of the text in this font. */
	public synchronized float width(String text) {
		return paint.measureText(text);
	}

	/** The height of one line in this font: its size. */
	public float lineHeight() {
		return paint.getTextSize();
	}
}
