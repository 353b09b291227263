package org.anddev.andengine.d.g;

/**
 * Stand-in for the engine's text: a rectangle as wide as its text measures in its font and one
 * line of that font high.
 */
public class b extends org.anddev.andengine.d.e.b {
	private final org.anddev.andengine.f.b.a font;
	private String text;

	public b(float x, float y, org.anddev.andengine.f.b.a font, String text) {
		super(x, y, font.width(text), font.lineHeight());
		this.font = font;
		this.text = text;
	}

	/** The text shown, read by tests and the start command. */
	public String getText() {
		return text;
	}

	/** Changes the text, and the width with it. */
	protected void text(String text) {
		this.text = text;
		f(font.width(text));
	}
}
