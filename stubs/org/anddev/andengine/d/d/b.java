package org.anddev.andengine.d.d;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's scene: the root entity, with a background, touch areas and a touch
 * listener. A touch goes to the touch areas in the order they were registered: the first that
 * contains its point and takes it (a(event, localX, localY) returns true) has it. With binding on
 * (d(true)), the moves and the release of a touch go first to the area that took its press. A
 * touch no area took goes to the listener.
 */
public class b extends org.anddev.andengine.d.b_2 {
	private final List<e> areas = new ArrayList<e>();
	private d listener;
	private boolean binding;
	private e bound;

	public b() {
		super(0, 0);
	}

	/** Sets the background, which only the renderer would draw. */
	public void a(org.anddev.andengine.d.d.a.e background) {
	}

	/** Registers a touch area. */
	public void a(e area) {
		areas.add(area);
	}

	/** Unregisters a touch area. */
	public void b(e area) {
		areas.remove(area);
	}

	public void a(d listener) {
		this.listener = listener;
	}

	/** Turns touch-area binding on or off. */
	public void d(boolean binding) {
		this.binding = binding;
	}

	/** Hands a touch (scene coordinates) to the touch areas, else to the listener. */
	public boolean touch(org.anddev.andengine.e.a.a_2 event) {
		int action = event.e();
		if (bound != null && action != MotionEvent.ACTION_DOWN) {
			e area = bound;
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				bound = null;
			}
			if (take(area, event)) {
				return true;
			}
		}
		for (e area : new ArrayList<e>(areas)) {
			if (area.a(event.b(), event.c()) && take(area, event)) {
				if (binding && action == MotionEvent.ACTION_DOWN) {
					bound = area;
				}
				return true;
			}
		}
		return listener != null && listener.a(this, event);
	}

	private static boolean take(e area, org.anddev.andengine.e.a.a_2 event) {
		// every touch area here is an entity
		org.anddev.andengine.d.b_2 entity = (org.anddev.andengine.d.b_2) area;
		return area.a(event, event.b() - entity.sceneX(), event.c() - entity.sceneY());
	}
}
