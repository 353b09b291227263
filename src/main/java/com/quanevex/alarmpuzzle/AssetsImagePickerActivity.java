/*
 * Shows the images in the Config.imageAssetPath asset folder as a grid of picker items laid over a
 * background image. b() builds a camera spanning Config.screenWidth by Config.screenHeight
 * together with portrait options for it, c() loads the background into its own texture atlas, and
 * d() builds the scene, placing the thumbnails row by row and handing each one to addImageItem.
 * Each item is keyed by its asset path in itemsByPath. It is marked as selected when that path
 * equals the alarm's assets path, and it is flagged for billing when it sits on the third row
 * unless all images have been purchased.
 */
package com.quanevex.alarmpuzzle;

import android.content.res.AssetManager;
import android.os.Bundle;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.bitmap.FileBitmapSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.d.d.b;

public class AssetsImagePickerActivity extends BillingActivity {
    b scene;
    private org.anddev.andengine.c.a.a_2 camera;
    private org.anddev.andengine.f.c.d.b backgroundTexture;
    org.anddev.andengine.f.c.d.b selectorTexture;
    org.anddev.andengine.f.c.d.b frameTexture;
    org.anddev.andengine.f.c.d.b buyTexture;

    /**
     * Loaded in onResume; addImageItem reads it to mark the selected item.
     */
    Alarm alarm = null;

    /**
     * Rebuilt on each d() call, with one entry per asset path.
     */
    Map<String, AssetsPickerItem> itemsByPath;

    //----- lifecycle --------------------------------------------

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void a() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public org.anddev.andengine.c.a_2 b() {
        Config.applyScreenLayout(this);
        this.camera = new org.anddev.andengine.c.a.a_2(0, 0,
                Config.screenWidth, Config.screenHeight) {
            @Override
            public void a(float pSecondsElapsed) {
                super.a(pSecondsElapsed);
            }
        };
        final org.anddev.andengine.c.c.a_2 engineOptions = new org.anddev.andengine.c.c.a_2(
                true, org.anddev.andengine.c.c.b.PORTRAIT, new org.anddev.andengine.c.c.a.b(),
                this.camera);
        engineOptions.b().b();
        return new org.anddev.andengine.c.a_2(
                engineOptions);
    }

    @Override
    public void c() {
        // Sets the asset folder used by the texture loads that follow.
        org.anddev.andengine.f.c.a.a.b.a(Config.selectAssetsPath);
        // This atlas is half the maximum texture size wide and the full size high, and it holds
        // only the background image.
        org.anddev.andengine.f.c.a.a.a_2 mBitmapTextureAtlas = new org.anddev.andengine.f.c.a.a.a_2(
                Config.maxTextureSize / 2, Config.maxTextureSize,
                org.anddev.andengine.f.c.b.b.RGB_565, org.anddev.andengine.f.c.f.f);
        backgroundTexture = org.anddev.andengine.f.c.a.a.b.a(
                mBitmapTextureAtlas, this, "images_bg.jpg", 0, 0);
        mEngine.h().a(mBitmapTextureAtlas);
    }

    @Override
    protected void onResume() {
        super.onResume();
        alarm = AlarmScheduler
                .getAlarm(this, getIntent().getIntExtra("ALARM_ID", -1));

    }

    @Override
    public b d() {
        this.scene = new b();

        org.anddev.andengine.d.f.d background = new org.anddev.andengine.d.f.d(0,
                0, backgroundTexture);
        background.c(true);
        scene.a(new org.anddev.andengine.d.d.a.e(background));
        itemsByPath = new HashMap<String, AssetsPickerItem>();
        AssetManager assetManager = getAssets();
        try {
            // An IOException while listing leaves the scene with just its background.
            String[] assets = assetManager.list(Config.imageAssetPath);
            // x and y are the top-left corner of the next thumbnail, starting one gap in from the
            // screen corner.
            float x = Config.puzzleGap;
            float y = Config.puzzleGap;
            int items = 1;
            for (String asset : assets) {
                // the third row is locked until all images are purchased
                boolean billing = y == Config.puzzleGap * 3
                        + Config.thumbHeight * 2 && !AppPreferences.getInstance(this).isAllImages();
                addImageItem(Config.imageAssetPath + "/" + asset, x, y,billing);

                // items counts the slot the next thumbnail would take in its row. With
                // thumbColumns 3, the first two adds move x to the right, and the third makes
                // items 4, so x returns to the gap and y moves down by one thumbnail height plus a
                // gap, giving three thumbnails per row.
                items++;
                if (items <= Config.thumbColumns) {
                    x = x + Config.thumbWidth
                            + Config.puzzleGap;

                } else {
                    y = y + Config.thumbHeight + Config.puzzleGap;
                    x = Config.puzzleGap;
                    items = 1;
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return scene;
    }


    private void addImageItem(String path, float x, float y, boolean billing) {
        // Each thumbnail is read from its asset path at the thumbnail width and height and placed
        // in its own atlas, half the maximum texture size on each side.
        FileBitmapSource bitmapSource = new FileBitmapSource(this, path,
                Config.thumbWidth, Config.thumbHeight, 0, 0,true
        );
        org.anddev.andengine.f.c.a.a.a_2 mBitmapTextureAtlas = new org.anddev.andengine.f.c.a.a.a_2(
                Config.maxTextureSize / 2, Config.maxTextureSize / 2,
                org.anddev.andengine.f.c.b.b.RGBA_8888, org.anddev.andengine.f.c.f.b);
        // These fields are reassigned on every call, so they hold the regions made for the most
        // recent item.
        frameTexture = createTextureRegion("images_frame.png",
                Config.maxTextureSize / 4, Config.maxTextureSize / 4);
        selectorTexture = createTextureRegion("images_selector.png",
                Config.maxTextureSize / 4, Config.maxTextureSize / 4);

        buyTexture = createTextureRegion("buy.png",
                Config.maxTextureSize / 8, Config.maxTextureSize / 8);
        org.anddev.andengine.f.c.d.b region = org.anddev.andengine.f.c.a.a.b.a(
                mBitmapTextureAtlas, bitmapSource, 0, 0);
        mEngine.h().a(mBitmapTextureAtlas);

        // The item is marked as selected when its path equals the alarm's assets path.
        AssetsPickerItem item = new AssetsPickerItem(this, x, y, region,
                path, path.equals(alarm.getAssetsPath()),billing);
        // A duplicate path would replace the earlier map entry, while both items would stay in the
        // scene.
        itemsByPath.put(path, item);
        this.scene.a(item);
    }

    @Override
    public void a_() {
        super.a_();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
