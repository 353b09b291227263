package org.anddev.andengine.f.c;

/**
 * Stand-in for the engine's texture options (filtering for the renderer, which draws nothing
 * here): two presets, b and f.
 */
public class f {
	public static final f b = new f();
	public static final f f = new f();
}
