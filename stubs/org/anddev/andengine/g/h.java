package org.anddev.andengine.g;

import org.xml.sax.Attributes;

/**
 * Stand-in for the engine's SAX helper: reads an int or float attribute, or the default when it is
 * missing.
 */
public class h {
	public static int a(Attributes attributes, String name, int defaultValue) {
		String value = attributes.getValue(name);
		return value == null ? defaultValue : Integer.parseInt(value);
	}

	public static float a(Attributes attributes, String name, float defaultValue) {
		String value = attributes.getValue(name);
		return value == null ? defaultValue : Float.parseFloat(value);
	}
}
