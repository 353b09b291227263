package org.anddev.andengine.f.c.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's buildable bitmap texture atlas (width, height, options; RGBA_8888):
 * a(source, callback) adds a source; a(packer) gives every source its place, then tells each
 * source's callback.
 */
public class c extends org.anddev.andengine.f.c.a.a_2 {
	private final int width, height;
	private final List<org.anddev.andengine.g.b_2<org.anddev.andengine.f.c.a.a.a.c>> callbacks = new ArrayList<org.anddev.andengine.g.b_2<org.anddev.andengine.f.c.a.a.a.c>>();

	public c(int width, int height, org.anddev.andengine.f.c.f options) {
		super(org.anddev.andengine.f.c.b.b.RGBA_8888);
		this.width = width;
		this.height = height;
	}

	public void a(org.anddev.andengine.f.c.a.a.a.c source, org.anddev.andengine.g.b_2<org.anddev.andengine.f.c.a.a.a.c> callback) {
		sources.add(source);
		callbacks.add(callback);
	}

	public void a(org.anddev.andengine.f.c.a.b.a.a packer) throws org.anddev.andengine.f.c.a.b.a.e {
		packer.pack(width, height, sources);
		for (int i = 0; i < sources.size(); i++) {
			callbacks.get(i).a(sources.get(i));
		}
	}

	@Override
	public void g() {
		super.g();
		callbacks.clear();
	}
}
