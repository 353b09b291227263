package org.anddev.andengine.c.c;

/**
 * Stand-in for the engine options: fullscreen, orientation, resolution policy and camera; the
 * manifest gives the screens their fullscreen theme and portrait orientation, so only the camera
 * and whether sound is needed are kept. b() gives the render options.
 */
public class a_2 {
	private final org.anddev.andengine.c.a.a_2 camera;
	private final c renderOptions = new c();
	private boolean needsSound;

	public a_2(boolean fullscreen, b orientation, org.anddev.andengine.c.c.a.b policy, org.anddev.andengine.c.a.a_2 camera) {
		this.camera = camera;
	}

	public c b() {
		return renderOptions;
	}

	public void a(boolean needsSound) {
		this.needsSound = needsSound;
	}

	/** Whether music is needed; no screen plays music through the engine, so nothing is kept. */
	public void b(boolean needsMusic) {
	}

	public org.anddev.andengine.c.a.a_2 camera() {
		return camera;
	}

	public boolean needsSound() {
		return needsSound;
	}
}
