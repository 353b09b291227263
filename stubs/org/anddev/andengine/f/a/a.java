package org.anddev.andengine.f.a;

/**
 * Stand-in for a buffer object of the renderer (vertices, texture coordinates); nothing is drawn,
 * so it holds nothing.
 */
public class a {
}
