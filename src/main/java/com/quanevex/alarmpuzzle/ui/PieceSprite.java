/*
 * Sprite tied to one PieceData: the constructor applies the piece's state and slot, and the a(int)
 * and b(float) overrides write new values back so sprite and data stay equal.
 */
package com.quanevex.alarmpuzzle.ui;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.f.c.d.b;

public class PieceSprite extends org.anddev.andengine.d.f.d {
	private PieceData data;
	
	public PieceSprite(PieceData data, float x, float y, b texture) {
		super(x, y, texture);
		this.data = data;
		super.a(data.getState());
		super.b((float) data.getSlot());
	}
	
	@Override
	public void a(GL10 pGL, org.anddev.andengine.c.a.a_2 pRenderer) {
		super.a(pGL, pRenderer);
	}
	
    public PieceData getData() {
		return data;
	}

	@Override
	public void b(float pValue) {
		// Truncates toward zero, so 2.7 becomes slot 2.
		int i = (int) pValue;
		super.b((float) i);
		// data is still null while super(...) runs.
		if (this.data!=null) this.data.setSlot(i);
	}
	
	@Override
	public void a(int pState) {
		super.a(pState);
		if (this.data!=null) this.data.setState(pState);
	}
}
