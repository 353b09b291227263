package org.anddev.andengine.c.c.a;

/**
 * Stand-in for the engine's resolution policy that fills the view: the camera is stretched over
 * the whole view (see the camera's mapping of touches).
 */
public class b {
}
