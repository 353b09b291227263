package org.anddev.andengine.c.c;

/**
 * Stand-in for the engine's render options: b() turns a renderer feature off; nothing is drawn.
 */
public class c {
	public void b() {
	}
}
