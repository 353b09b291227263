package org.anddev.andengine.c.a.a;

/**
 * Stand-in for the engine's HUD: a layer of entities over the scene, in camera coordinates; the
 * engine's update advances it with the scene.
 */
public class a extends org.anddev.andengine.d.b_2 {
	public a() {
		super(0, 0);
	}
}
