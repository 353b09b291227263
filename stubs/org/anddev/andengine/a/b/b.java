package org.anddev.andengine.a.b;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the engine's sound factory: a(folder) sets the asset folder; a(manager, context,
 * file) loads the sound from that folder (a missing file throws IOException). The asset's
 * descriptor is left to the garbage collector to close: Robolectric on Java 17 cannot close one
 * unless java.io is opened to it.
 */
public class b {
	private static String folder = "";

	public static void a(String folder) {
		b.folder = folder;
	}

	public static a a(c manager, Context context, String file) throws IOException {
		return manager.load(context.getAssets().openFd(folder + file));
	}
}
