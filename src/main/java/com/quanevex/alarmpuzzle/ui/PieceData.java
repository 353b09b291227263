/*
 * Mutable record of one puzzle piece: index, state, slot, link entries, offsets, a flagged marker
 * that may be null, and origin and target points. PieceSprite writes state and slot here as its
 * own values change, and copy or clone gives a new object with new origin and target points.
 */
package com.quanevex.alarmpuzzle.ui;

public class PieceData {
	private PointF target;
	private PointF origin;
	private int state;
	private int slot;
	private Boolean flagged;
	private int links[];
	private int index;
	private float offsetX;
	private float offsetY;
	
	@Override
	public Object clone() {
		// Doesn't call super.clone, so no CloneNotSupportedException arises even though the class
		// isn't Cloneable.
		return copy();
	}

	public PieceData() {
		state = 0;
		slot = 0;
		flagged = null;
		// Four link entries, each starting at -1.
		links = new int[] {-1,-1,-1,-1};
		index = 0;
		offsetX = offsetY = 0;
		setOrigin(0,0);
		setTarget(0,0);
	}

	public void setOrigin(float x, float y) {
		origin = new PointF(x, y);
	}

	public PointF getTarget() {
		return target;
	}

	public void setTarget(float x, float y) {
		this.target = new PointF(x, y);
	}
	
	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public String toString() {
		return String.valueOf(index);
	}

	/**
	 * Names the piece's mask asset, "0" for the first piece.
	 */
	public String getName() {
		return toString();
	}

	/**
	 * No piece holds its own size; layoutPieces uses the fixed puzzle size instead.
	 */
	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}
	
	public PieceData copy() {
		PieceData p = new PieceData();
		p.origin = origin.copy();
		p.target = target.copy();
		p.flagged = flagged;
		p.offsetY = offsetY;
		p.offsetX = offsetX;
		// The links array is shared, not copied, so writing an element through either object
		// changes both.
		p.links = links;
		p.slot = slot;
		p.index = index;
		p.state = state;
		return p;
	}
}
