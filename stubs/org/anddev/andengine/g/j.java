package org.anddev.andengine.g;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the engine's stream helper: closes quietly.
 */
public class j {
	public static void a(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				c.a(e);
			}
		}
	}
}
