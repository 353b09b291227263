package org.anddev.andengine.d.f;

/**
 * Stand-in for the engine's animated sprite: shows its frames (tiles) one after another for their
 * durations in milliseconds as the engine's update advances it.
 */
public class a extends e {
	private final int tileCount;
	private long[] durations;
	private int[] frames;
	private int loops, frame;
	private float elapsed;
	private b listener;
	private boolean running;

	public a(float x, float y, org.anddev.andengine.f.c.d.d region) {
		super(x, y, region);
		tileCount = region.tileCount();
	}

	/** Plays the frames once, then loopCount times more; -1 repeats them for ever. */
	public void a(long[] durations, int[] frames, int loopCount) {
		start(durations, frames, loopCount, null);
	}

	/** Plays every tile in order for frameDuration each; the listener is told when it ends. */
	public void a(long frameDuration, boolean loop, b listener) {
		long[] durations = new long[tileCount];
		int[] frames = new int[tileCount];
		for (int i = 0; i < tileCount; i++) {
			durations[i] = frameDuration;
			frames[i] = i;
		}
		start(durations, frames, loop ? -1 : 0, listener);
	}

	/** Stops the animation at the given tile. */
	public void c(int tile) {
		running = false;
		d(tile);
	}

	private void start(long[] durations, int[] frames, int loops, b listener) {
		this.durations = durations;
		this.frames = frames;
		this.loops = loops;
		this.listener = listener;
		frame = 0;
		elapsed = 0;
		running = true;
		d(frames[0]);
	}

	@Override
	protected void advance(float seconds) {
		if (!running) {
			return;
		}
		elapsed += seconds * 1000;
		while (elapsed >= durations[frame]) {
			elapsed -= durations[frame];
			if (++frame == frames.length) {
				if (loops == 0) {
					frame--;
					running = false;
					if (listener != null) {
						listener.a(this);
					}
					return;
				}
				if (loops > 0) {
					loops--;
				}
				frame = 0;
			}
			d(frames[frame]);
		}
	}
}
