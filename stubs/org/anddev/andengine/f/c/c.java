package org.anddev.andengine.f.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the engine's texture manager: a(textures) loads them on the engine's next update,
 * b(textures) unloads them.
 */
public class c {
	private final Set<a_2> textures = new HashSet<a_2>();
	private final Set<a_2> waiting = new LinkedHashSet<a_2>();

	public void a(a_2... textures) {
		for (a_2 texture : textures) {
			if (this.textures.add(texture)) {
				waiting.add(texture);
			}
		}
	}

	public void b(a_2... textures) {
		this.textures.removeAll(Arrays.asList(textures));
		waiting.removeAll(Arrays.asList(textures));
	}

	/** Loads the textures waiting to load. */
	public void upload() {
		for (a_2 texture : new ArrayList<a_2>(waiting)) {
			waiting.remove(texture);
			texture.load();
		}
	}

	/** Unloads every texture. */
	public void clear() {
		textures.clear();
		waiting.clear();
	}
}
