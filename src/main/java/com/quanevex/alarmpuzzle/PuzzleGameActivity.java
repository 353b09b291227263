/*
 * Base for the game activities, with helpers that each build a new RGBA_8888 texture of the given
 * size, pass it to mEngine.h().a, and load one asset image into it at the top-left corner.
 */
package com.quanevex.alarmpuzzle;

import org.anddev.andengine.f.c.d.b;
import org.anddev.andengine.f.c.d.d;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class PuzzleGameActivity extends BaseGameActivity {
    	
    protected b createTextureRegion(String assetPath, int width, int height) {            
        org.anddev.andengine.f.c.a.a.a_2 texture = new org.anddev.andengine.f.c.a.a.a_2(width, height, org.anddev.andengine.f.c.b.b.RGBA_8888, org.anddev.andengine.f.c.f.f);
        mEngine.h().a(texture);
        return org.anddev.andengine.f.c.a.a.b.a(texture, this, assetPath, 0, 0);
    }	
	
    /**
     * columns and rows give how the loaded image is split into frames, e.g. 2 and 1 for the
     * two-state buttons in ImagePickerActivity.
     */
    protected d createTiledTextureRegion(String assetPath, int width, int height, int columns, int rows) {            
        org.anddev.andengine.f.c.a.a.a_2 texture = new org.anddev.andengine.f.c.a.a.a_2(width, height, org.anddev.andengine.f.c.b.b.RGBA_8888, org.anddev.andengine.f.c.f.f);
        mEngine.h().a(texture);
        return org.anddev.andengine.f.c.a.a.b.a(texture, this, assetPath, 0, 0, columns, rows);
    }	
	
}
