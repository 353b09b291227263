package org.anddev.andengine.f.b;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the engine's font manager: a(fonts) loads them, a() drops them all.
 */
public class c {
	private final Set<a> fonts = new HashSet<a>();

	public void a(a... fonts) {
		this.fonts.addAll(Arrays.asList(fonts));
	}

	public void a() {
		fonts.clear();
	}
}
