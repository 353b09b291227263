/*
 * Point whose coordinates are set only by a constructor; copy and clone return a new point with
 * the same values.
 */
package com.quanevex.alarmpuzzle.ui;

public class PointF implements Cloneable {
	private transient float posX = 0;
	private transient float posY = 0;
	
	@Override
	public Object clone() {
		return copy();
	}
	
	public PointF() {
		this(0,0);
	}

	public PointF(float x, float y) {
		posX = x;
		posY = y;
	}
	
	public synchronized float getPosX() {
		return posX;
	}

	public synchronized float getPosY() {
		return posY;
	}
	
	public PointF copy() {
		return new PointF(posX, posY);
	}
}
