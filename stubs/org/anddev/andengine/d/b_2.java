package org.anddev.andengine.d;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the engine's entity: a node of the scene tree with a position relative to its
 * parent, children and entity modifiers, which the engine's update advances. Of its look only
 * the visibility and the red of its colour are kept, for tests to read; the rest (alpha, scale,
 * rotation, z-index, blend function) only matters to the renderer, and nothing is drawn. Every
 * entity is a touch area that contains no point and takes no touch unless a subclass says
 * otherwise.
 */
public class b_2 implements org.anddev.andengine.d.d.e {
	private float x, y;
	private b_2 parent;
	private final List<b_2> children = new ArrayList<b_2>();
	private final List<org.anddev.andengine.g.a.d> modifiers = new ArrayList<org.anddev.andengine.g.a.d>();
	private boolean visible = true, ignoreUpdate;
	private float red = 1;

	public b_2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Sets the position, relative to the parent. */
	public void a_(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float f() {
		return x;
	}

	public float g() {
		return y;
	}

	/** The position in scene coordinates: the sum of the positions of this entity and its ancestors. */
	public float sceneX() {
		return parent == null ? x : parent.sceneX() + x;
	}

	public float sceneY() {
		return parent == null ? y : parent.sceneY() + y;
	}

	/** Attaches a child. */
	public void b(b_2 child) {
		children.add(child);
		child.parent = this;
	}

	/** Detaches a child. */
	public void c(b_2 child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public b_2 b(int index) {
		return children.get(index);
	}

	public int i() {
		return children.size();
	}

	/** Detaches this entity from its parent. */
	public void j() {
		if (parent != null) {
			parent.c(this);
		}
	}

	/** Detaches all children. */
	public void k() {
		for (b_2 child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public void b(boolean visible) {
		this.visible = visible;
	}

	/** While set, the engine's update skips this entity and its children. */
	public void c(boolean ignoreUpdate) {
		this.ignoreUpdate = ignoreUpdate;
	}

	public void a(float red, float green, float blue) {
		this.red = red;
	}

	public void d(float alpha) {
	}

	public void a(int zIndex) {
	}

	public void b(float rotation) {
	}

	public void c(float scale) {
	}

	public void a(int blendSource, int blendDestination) {
	}

	/** The look that tests read. */
	public boolean isVisible() {
		return visible;
	}

	public float getRed() {
		return red;
	}

	/** Registers an entity modifier, advanced from the next update on. */
	public void a(org.anddev.andengine.g.a.d modifier) {
		modifiers.add(modifier);
	}

	/** Clears the entity modifiers. */
	public void m() {
		modifiers.clear();
	}

	/** Draw hook of the renderer; never called, as nothing is drawn. */
	public void a(GL10 gl, org.anddev.andengine.c.a.a_2 camera) {
	}

	/** Whether the point (scene coordinates) lies on this entity. */
	public boolean a(float x, float y) {
		return false;
	}

	/** Told of a touch on this entity; returns whether it took it. */
	public boolean a(org.anddev.andengine.e.a.a_2 event, float localX, float localY) {
		return false;
	}

	/**
	 * One engine update: advances the modifiers (removing finished ones that ask for it), then
	 * this entity's own state, then the children. Lists are copied, as listeners may change them.
	 */
	public void update(float seconds) {
		if (ignoreUpdate) {
			return;
		}
		for (org.anddev.andengine.g.a.d modifier : new ArrayList<org.anddev.andengine.g.a.d>(modifiers)) {
			if (modifiers.contains(modifier)) {
				modifier.update(seconds, this);
				if (modifier.finished() && modifier.removeWhenFinished()) {
					modifiers.remove(modifier);
				}
			}
		}
		advance(seconds);
		for (b_2 child : new ArrayList<b_2>(children)) {
			child.update(seconds);
		}
	}

	/** Advances this entity's own state (animations) by the elapsed seconds. */
	protected void advance(float seconds) {
	}
}
