package org.anddev.andengine.c;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine: d() camera, f() sound manager (only when the options need sound), h()
 * texture manager, i() font manager, and the scene. Each update (BaseGameActivity calls it on the
 * main thread) uploads the textures waiting to load, runs the work queued for the update, advances
 * the scene and the HUD, then calls the camera's a(float).
 */
public class a_2 {
	private final org.anddev.andengine.c.a.a_2 camera;
	private final org.anddev.andengine.a.b.c soundManager;
	private final org.anddev.andengine.f.c.c textureManager = new org.anddev.andengine.f.c.c();
	private final org.anddev.andengine.f.b.c fontManager = new org.anddev.andengine.f.b.c();
	private final List<Runnable> queue = new ArrayList<Runnable>();
	private org.anddev.andengine.d.d.b scene;

	public a_2(org.anddev.andengine.c.c.a_2 options) {
		camera = options.camera();
		soundManager = options.needsSound() ? new org.anddev.andengine.a.b.c() : null;
	}

	public org.anddev.andengine.c.a.a_2 d() {
		return camera;
	}

	public org.anddev.andengine.a.b.c f() {
		return soundManager;
	}

	public org.anddev.andengine.f.c.c h() {
		return textureManager;
	}

	public org.anddev.andengine.f.b.c i() {
		return fontManager;
	}

	public void scene(org.anddev.andengine.d.d.b scene) {
		this.scene = scene;
	}

	/** Queues work for the next update; any thread may call it. */
	public void post(Runnable runnable) {
		synchronized (queue) {
			queue.add(runnable);
		}
	}

	public void update(float seconds) {
		textureManager.upload();
		List<Runnable> work;
		synchronized (queue) {
			work = new ArrayList<Runnable>(queue);
			queue.clear();
		}
		for (Runnable runnable : work) {
			runnable.run();
		}
		if (scene != null) {
			scene.update(seconds);
		}
		if (camera.hud() != null) {
			camera.hud().update(seconds);
		}
		camera.a(seconds);
	}

	/** Hands a touch on a view of the given size to the scene, in scene coordinates. */
	public void touch(MotionEvent event, int viewWidth, int viewHeight) {
		if (scene != null) {
			scene.touch(new org.anddev.andengine.e.a.a_2(event.getActionMasked(),
					camera.sceneX(event.getX(), viewWidth), camera.sceneY(event.getY(), viewHeight)));
		}
	}
}
