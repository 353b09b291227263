package org.anddev.andengine.d.a;

/**
 * Stand-in for the engine: base of the entity modifiers that take a value from one number to
 * another over a duration (seconds), telling their listener when they start and finish. a(true)
 * has the entity drop it once finished.
 */
public abstract class c implements org.anddev.andengine.g.a.d {
	private final float duration, from, to;
	private final f listener;
	private final org.anddev.andengine.g.a.a.b ease;
	private float elapsed;
	private boolean started, finished, removeWhenFinished;

	protected c(float duration, float from, float to, f listener, org.anddev.andengine.g.a.a.b ease) {
		this.duration = duration;
		this.from = from;
		this.to = to;
		this.listener = listener;
		this.ease = ease;
	}

	/** Puts the value on the entity. */
	protected abstract void set(org.anddev.andengine.d.b_2 entity, float value);

	public void a(boolean removeWhenFinished) {
		this.removeWhenFinished = removeWhenFinished;
	}

	@Override
	public float update(float seconds, org.anddev.andengine.d.b_2 entity) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.b(this, entity);
			}
		}
		float used = Math.min(seconds, duration - elapsed);
		elapsed += used;
		float t = elapsed / duration;
		set(entity, from + (to - from) * (ease == null ? t : ease.ease(t)));
		if (elapsed >= duration) {
			finished = true;
			if (listener != null) {
				listener.a(this, entity);
			}
		}
		return used;
	}

	@Override
	public boolean finished() {
		return finished;
	}

	@Override
	public void reset() {
		elapsed = 0;
		started = finished = false;
	}

	@Override
	public boolean removeWhenFinished() {
		return removeWhenFinished;
	}
}
