package org.anddev.andengine.d.g;

/**
 * Stand-in for the engine's changeable text: a(String) changes it. The maximum length only sizes
 * the renderer's glyph buffer, so it is not kept.
 */
public class a extends b {
	public a(float x, float y, org.anddev.andengine.f.b.a font, String text, int maxLength) {
		super(x, y, font, text);
	}

	public a(float x, float y, org.anddev.andengine.f.b.a font, String text) {
		this(x, y, font, text, text.length());
	}

	public void a(String text) {
		text(text);
	}
}
