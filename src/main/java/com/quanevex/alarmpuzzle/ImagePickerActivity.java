/*
 * Lets the user pick where an alarm's puzzle picture comes from (bundled images as mode 1, the
 * device gallery as mode 2, or mode 3) and the puzzle size, then start a puzzle game. c() loads
 * the textures and fonts that d() uses to build the scene, so c() must run before d().
 * selectSource opens the matching picker activity, and onActivityResult rebuilds the preview
 * sprite from what comes back. setMode and setPuzzleSize write the change to the alarm and store
 * it through persistAlarm, then refresh the buttons, previews and labels. The alarm is re-read by
 * id in onCreate, in onResume and after the bundled picker returns, and updateLabels fills the
 * count and best-time text from the record for the selected image and mask size.
 */
package com.quanevex.alarmpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.model.Record;
import com.quanevex.alarmpuzzle.dialog.listener.ConfirmListener;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.bitmap.FileBitmapSource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.d.d.b;
import org.anddev.andengine.f.b.a;
import org.anddev.andengine.f.c.d.d;

public class ImagePickerActivity extends BillingActivity {

	/**
	 * Texture behind the mode 2 preview; createImageSprite replaces it, and releaseImage and
	 * onDestroy pass it back to mEngine.h().b.
	 */
	private org.anddev.andengine.f.c.a.a.a_2 imageTexture;
	/**
	 * Texture behind the mode 1 preview, handled like imageTexture but by createRandomSprite,
	 * releaseRandomImage and onDestroy.
	 */
	private org.anddev.andengine.f.c.a.a.a_2 randomTexture;
	private org.anddev.andengine.f.c.d.b backgroundRegion;
    private org.anddev.andengine.f.c.d.b randomRegion;
    private org.anddev.andengine.f.c.d.b imageRegion;
    private org.anddev.andengine.f.c.d.b randomImageRegion;
	private org.anddev.andengine.f.c.d.b startRegion;
	private d buttonRegion;
	private d checkRegion;
	private d sliceLeftRegion;
	private d sliceRightRegion;

    /**
     * setMode shows randomSprite in mode 1, imageSprite in mode 2 and cycleSprite in mode 3,
     * hiding the other two each time.
     */
    org.anddev.andengine.d.f.d randomSprite;
	org.anddev.andengine.d.f.d cycleSprite;
    org.anddev.andengine.d.f.d imageSprite;

    private org.anddev.andengine.d.f.d startSprite;

    private ToggleSprite imagesButton;
    private ToggleSprite galleryButton;
    private ToggleSprite randomButton;

	/**
	 * Keyed by each ToggleSprite's getValue(), which is the mode number 1, 2 or 3 given to
	 * createModeButton, so highlightMode can find a button from a mode.
	 */
	private Map<Integer, ToggleSprite> buttonsByMode;
    /**
     * Keyed by the Alarm size constants, matching the value each OptionSprite is built with, so
     * updateSizeButtons can compare getValue() with the alarm's mask size.
     */
    private Map<Integer, OptionSprite> sizeButtons;
    private org.anddev.andengine.f.b.a labelFont;
    a titleFont;

	private org.anddev.andengine.d.g.a countText;
	private org.anddev.andengine.d.g.a bestTimeText;

	/**
	 * Created in d(); the create helpers and createImageSprite/createRandomSprite attach to it, so
	 * they must not run before d() assigns it.
	 */
	b scene;
    private org.anddev.andengine.c.a.a_2 camera;

    Alarm alarm;
    
    @Override
    public void onCreate(final Bundle pSavedInstanceState) {
            super.onCreate(pSavedInstanceState);        
            // The alarm has to be loaded here because d() reads alarm.getImageSource() and
            // alarm.getMaskSize() while it builds the scene.
            alarm = AlarmScheduler.getAlarm(this, this.getIntent().getIntExtra("ALARM_ID", -1));
    }       

	@Override
	public void a() {
	}

	@Override
	public org.anddev.andengine.c.a_2 b() {
         
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getMetrics(dm);       
            
            // The camera spans the whole configured screen, Config.screenWidth by
            // Config.screenHeight, starting at 0, 0.
            camera = new org.anddev.andengine.c.a.a_2(0, 0, Config.screenWidth, Config.screenHeight) {

				@Override
				public void a(float deltaX) {
                    super.a(deltaX);
				}
            
            };

            org.anddev.andengine.c.c.a_2 engineOptions = new org.anddev.andengine.c.c.a_2(true,
                    org.anddev.andengine.c.c.b.PORTRAIT,
                    new org.anddev.andengine.c.c.a.b(),
                    camera);
                    engineOptions.b().b(); 
            
            return new org.anddev.andengine.c.a_2(engineOptions);
	}

	@Override
	public void c() {
		
		org.anddev.andengine.f.c.a.a.b.a(Config.selectImageAssetPath);
		// The background texture is half maxTextureSize wide and the full size tall, e.g. 1024
		// gives 512 x 1024, in RGB_565, which has no alpha channel.
		org.anddev.andengine.f.c.a.a.a_2 bgTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize / 2, Config.maxTextureSize , org.anddev.andengine.f.c.b.b.RGB_565, org.anddev.andengine.f.c.f.f);
		backgroundRegion = org.anddev.andengine.f.c.a.a.b.a(bgTexture, this, "select_image_bg.jpg", 0, 0);
		
		
		// Tiled regions here are 2 columns by 1 row, giving two frames side by side for the two
		// states of each button.
		checkRegion = createTiledTextureRegion("check_on_off.png", Config.maxTextureSize / 2, Config.maxTextureSize / 2, 2, 1);
		buttonRegion = createTiledTextureRegion("but_0_1.png", Config.maxTextureSize, Config.maxTextureSize / 2, 2, 1);
		randomRegion = createTextureRegion("random.png", Config.maxTextureSize / 4, Config.maxTextureSize / 4);
        startRegion = createTextureRegion("start.png", Config.maxTextureSize / 4, Config.maxTextureSize / 4);

		sliceLeftRegion = createTiledTextureRegion("but_slices_0_1_left.png", Config.maxTextureSize, Config.maxTextureSize / 2, 2, 1);
        sliceRightRegion = createTiledTextureRegion("but_slices_0_1_right.png", Config.maxTextureSize, Config.maxTextureSize / 2, 2, 1);

        // Each font gets its own texture, so the title and label fonts do not share space on one
        // texture.
        org.anddev.andengine.f.c.a.a.a_2 fontTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight, org.anddev.andengine.f.c.f.b);
        org.anddev.andengine.f.c.a.a.a_2 fontFixedTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight, org.anddev.andengine.f.c.f.b);
        
		org.anddev.andengine.f.b.b.a("font/");
        String fontFile = Config.getFontFileName();
        
        titleFont = org.anddev.andengine.f.b.b.a(fontTexture, this, fontFile, Config.getTextSize(), true, Color.WHITE);
        labelFont = org.anddev.andengine.f.b.b.a(fontFixedTexture, this, fontFile, Config.getLabelTextSize(), true, Color.WHITE);
        
        // These three textures are created directly in this method and so are passed to
        // mEngine.h().a here; createTextureRegion and createTiledTextureRegion do that step
        // themselves.
        mEngine.h().a(bgTexture);
        mEngine.h().a(fontTexture);
        mEngine.h().a(fontFixedTexture);
		
		mEngine.i().a(titleFont);        
		mEngine.i().a(labelFont);
	}

	@Override
	public b d() {
		scene = new b();
		
		org.anddev.andengine.d.f.d bgSprite = new org.anddev.andengine.d.f.d(0, 0, backgroundRegion);
		bgSprite.c(true);                        
		scene.a(new org.anddev.andengine.d.d.a.e(bgSprite));
		
                // The mode buttons are stacked downward from Config.fieldHeight, each
                // Config.fieldTopMargin below the last, e.g. 100 and 80 place them at 100, 180 and
                // 260.
                float yPos = Config.fieldHeight;   
                
                countText = new org.anddev.andengine.d.g.a(Config.spinnerX, Config.spinnerY, labelFont, "", 10);                  
                bestTimeText = new org.anddev.andengine.d.g.a(Config.hourX, Config.hourY , labelFont, "", 10);
                scene.b(countText);
                scene.b(bestTimeText);

                // 1 = bundled images, 2 = gallery, 3 = random
                int alarmType = alarm.getImageSource();
                // Only the button whose value equals the alarm's stored source starts selected; a
                // source other than 1, 2 or 3 selects none.
                imagesButton = createModeButton(Config.fieldPadding, yPos, R.string.picker_images, alarmType == 1, 1);
                yPos += Config.fieldTopMargin;
                galleryButton = createModeButton(Config.fieldPadding, yPos, R.string.picker_galery, alarmType == 2, 2);     
                yPos += Config.fieldTopMargin;
                randomButton = createModeButton(Config.fieldPadding, yPos, R.string.picker_random, alarmType == 3, 3);     
                yPos += Config.fieldTopMargin;               
                			
                buttonsByMode = new HashMap<Integer, ToggleSprite>();
                buttonsByMode.put(imagesButton.getValue(), imagesButton);
                buttonsByMode.put(galleryButton.getValue(), galleryButton);
                buttonsByMode.put(randomButton.getValue(), randomButton);
                
                // On ACTION_UP this calls selectSource with the alarm's current source; it returns
                // true for every event type.
                cycleSprite = new org.anddev.andengine.d.f.d(Config.dayButtonX, Config.dayButtonY, randomRegion) {
                    @Override
                    public boolean a(final org.anddev.andengine.e.a.a_2 sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
                            switch(sceneTouchEvent.e()) {
                            
                            case MotionEvent.ACTION_UP:
                                    selectSource(alarm.getImageSource());
                                    break;
                            }
                            return true;
                    }
            };
            		
            scene.b(cycleSprite);
            scene.a(cycleSprite);
            // setMode runs after cycleSprite exists, because it shows or hides that sprite; it
            // also builds the preview that mode needs and stores the source again.
            setMode(alarm.getImageSource());
            
		        // On ACTION_UP this starts the puzzle game; like cycleSprite it returns true for
		        // every event type.
		        startSprite = new org.anddev.andengine.d.f.d(Config.saveButtonX, Config.saveButtonY, startRegion) {
	            @Override
	            public boolean a(final org.anddev.andengine.e.a.a_2 sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
	                    switch(sceneTouchEvent.e()) {
	                    
	                    case MotionEvent.ACTION_UP:
	                    	startPuzzleGame();
	                            break;
	                    }
	                    return true;
	            }
	        };			
			
			org.anddev.andengine.d.g.b startText = new org.anddev.andengine.d.g.b(Config.cancelTextX, Config.cancelTextY, titleFont, getString(R.string.picker_start));
			startText.a(0.38039f, 0.20000f, 0.01568f);
			startSprite.b(startText);
			
			org.anddev.andengine.c.a.a.a txtArc = new org.anddev.andengine.c.a.a.a();
			txtArc.b(startSprite);
			g().d().a(txtArc);

			scene.a(startSprite);
                        
            // All four size buttons are created unselected; updateSizeButtons then selects the one
            // matching the alarm's mask size.
            sizeButtons = new HashMap<Integer, OptionSprite>();
                
            sizeButtons.put(Alarm.SIZE_SMALL, createSizeButton(Config.hintX, Config.bottomX, R.string.size_0, false, Alarm.SIZE_SMALL, sliceLeftRegion));
            sizeButtons.put(Alarm.SIZE_MEDIUM, createSizeButton(Config.hintY, Config.bottomWidth, R.string.size_1, false, Alarm.SIZE_MEDIUM, sliceLeftRegion));
            sizeButtons.put(Alarm.SIZE_LARGE, createSizeButton(Config.bottomY, Config.centerX, R.string.size_2, false, Alarm.SIZE_LARGE, sliceRightRegion));
            sizeButtons.put(Alarm.SIZE_HUGE, createSizeButton(Config.bottomHeight, Config.centerY, R.string.size_3, false, Alarm.SIZE_HUGE, sliceRightRegion));
 
            updateSizeButtons(alarm);
            updateLabels(alarm);
            
            return scene;
	}
	
	/**
	 * Adds the new button to scene through both scene.a and scene.b, so scene must already be
	 * assigned.
	 */
	private OptionSprite createSizeButton(float x, float y, int labelId, boolean selected, int value, d region) {
	    OptionSprite sizeButton = new OptionSprite(this, x, y, region.r(), labelId, selected, value);
	    sizeButton.b(true);
	    sizeButton.c(false);  
	    scene.a(sizeButton);
	    scene.b(sizeButton);
	    return sizeButton;				
	}
	
	/**
	 * The touch area from getButton() is given to scene.a and to the toggle itself, and the toggle
	 * is then added to scene like a size button.
	 */
	private ToggleSprite createModeButton(float x, float y, int labelId, boolean selected, int value) {
	    ToggleSprite toggleButton = new ToggleSprite(this, x, y, buttonRegion.r(), checkRegion.r(), labelId, selected, value);    
	    org.anddev.andengine.d.f.e touchArea = toggleButton.getButton();
	    scene.a(touchArea);
	    toggleButton.b(touchArea);
	    toggleButton.b(true);
	    toggleButton.c(false);  
        scene.a(toggleButton);
        scene.b(toggleButton);		
        return toggleButton;
	}	
	
	@Override
	protected void onStart() {
	    super.onStart();
	}	
	
	@Override
	protected void onStop() {
	    super.onStop();
	}	
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
        alarm = AlarmScheduler.getAlarm(this, this.getIntent().getIntExtra("ALARM_ID", -1));
        updateLabels(alarm);
	}
	
	
        
	// request 2: gallery pick, request 4: bundled image picker
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final android.content.Intent intent) {
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {

			case 2:
				if(resultCode == Activity.RESULT_OK) {
                    releaseImage();
					// The gallery URI is stored as the file path and the source set to 2 before
					// createImageSprite, which reads that path back.
					Uri selectedImageUri = intent.getData();
					alarm.setFilePath(selectedImageUri.toString());
                    alarm.setImageSource(2);
					
                    createImageSprite();                  
                    setMode(2);
				}
                break;
            case 4:
                    if(resultCode == Activity.RESULT_OK) {                        
                        // AssetsImagePickerActivity is given only the alarm id, so the alarm is
                        // re-read by that id before createRandomSprite builds the preview from
                        // getAssetsPath().
                        alarm = AlarmScheduler.getAlarm(this, alarm.getId());
                        createRandomSprite();
                        setMode(1);
                    }
                    break;
			default:
				
			}
		}
            super.onActivityResult(requestCode, resultCode, intent);
	}

    /**
     * Returns at once when no gallery preview exists. It does not clear imageSprite;
     * createImageSprite sets it to null after removing the sprite from the scene. The final step
     * on the sprite is posted to the UI thread with runOnUiThread.
     */
    private void releaseImage() {
        if (imageSprite == null)
            return;
        
        org.anddev.andengine.f.a.b.a().b(imageSprite.u());    
        org.anddev.andengine.f.a.b.a().b(imageRegion.g());
        mEngine.h().b(imageTexture);

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageSprite.j();
            }
        });
    }

    /**
     * The mode 1 counterpart of releaseImage; createRandomSprite clears randomSprite after calling
     * it.
     */
    private void releaseRandomImage() {
        if (randomSprite == null)
            return;
        
        org.anddev.andengine.f.a.b.a().b(randomSprite.u());    
        org.anddev.andengine.f.a.b.a().b(randomImageRegion.g());
        mEngine.h().b(randomTexture);
        
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                randomSprite.j();
            }
        });
    }	
    
	@Override
	protected void onDestroy() {
        // Each texture is handled only if it was created, since a preview is built only when its
        // mode has been chosen.
        if (imageTexture != null) {
                imageTexture.g();    
                mEngine.h().b(imageTexture);
        }
        if (randomTexture != null) {
                randomTexture.g();
                mEngine.h().b(randomTexture);
        }
         
        mEngine.i().a();
        
        System.gc();

        super.onDestroy();
	}	

	/**
	 * 1 opens the bundled picker with request 4 and the alarm id; 2 opens the gallery pick with
	 * request 2, first showing UnlockDialog when the gallery is not enabled in AppPreferences; 3
	 * only calls setMode. E.g. a touch on cycleSprite with source 3 gives setMode(3).
	 */
	void selectSource(int imageSource) {
		switch(imageSource) {
        case 1:
                Intent playerIntent = new Intent(this, AssetsImagePickerActivity.class);  
                playerIntent.putExtra("ALARM_ID", alarm.getId());	        		
                startActivityForResult(playerIntent, 4);
                break;
    case 2:
        if (AppPreferences.getInstance(this).isGalleryEnabled()) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
            cycleSprite.b(false);
        }
        else {
            UnlockDialog.show(this, new ConfirmListener() {

                @Override
                public void onConfirm() {
                    AppPreferences.getInstance(ImagePickerActivity.this).setGalleryEnabled(true);
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                    cycleSprite.b(false);
                }
                
            });
        }
        
        
        break;
    case 3:
            setMode(imageSource);
            break;
            
    case 4:            
    	Toast.makeText(this, "TODO START GAME", Toast.LENGTH_LONG).show();
    	break;
		}
	}

	/**
	 * The puzzle receives the alarm id and IS_GAME_MODE true, and starts with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	final void startPuzzleGame() {
		Intent intent = new Intent(this, PuzzleActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ALARM_ID", alarm.getId());
		intent.putExtra("IS_GAME_MODE", true);
		startActivity(intent);
	}
	
    
	/**
	 * The source is stored before any sprite work, so even a mode outside 1 to 3 is saved, though
	 * it then changes no sprites or buttons. Modes 1 and 2 build their preview only when it does
	 * not exist yet.
	 */
	private void setMode(int mode) {
		alarm.setImageSource(mode);
		persistAlarm();
		
		switch(mode) {
        case 1:
                if (randomSprite == null)
                	createRandomSprite();
                setSpriteVisible(cycleSprite, false);
                setSpriteVisible(imageSprite, false);
                setSpriteVisible(randomSprite, true);
                highlightMode(mode);
                break;
        case 2:
                if (imageSprite == null)
                	createImageSprite();
                setSpriteVisible(cycleSprite, false);
                setSpriteVisible(imageSprite, true);
                setSpriteVisible(randomSprite, false);
                highlightMode(mode);
                break;
        case 3:
                setSpriteVisible(cycleSprite, true);
                setSpriteVisible(imageSprite, false);
                setSpriteVisible(randomSprite, false);                
                highlightMode(mode);
                break;
		}
                
        updateLabels(alarm);
	}
	
	/**
	 * Ignores null because previews are built only when their mode is first chosen, and setMode
	 * hides previews that may not exist.
	 */
	private void setSpriteVisible(org.anddev.andengine.d.f.d sprite, boolean visible) {
		if (sprite == null)
			return;
		
		sprite.b(visible);	
	}

	/**
	 * Rebuilds the gallery sprite from alarm.getFilePath(); any previous sprite is released
	 * and removed from the scene first, so only one is ever in it. The texture is a square of half
	 * maxTextureSize, e.g. 1024 gives 512 x 512.
	 */
	private void createImageSprite() {
    if (imageTexture != null)
            imageTexture.g();
        
    if (imageSprite != null) {
    	releaseImage();
        scene.c(imageSprite);
        imageSprite = null;
    }
    
    // The path comes from alarm.getFilePath(), which onActivityResult sets to the gallery URI
    // string before calling this method.
    FileBitmapSource imageSource = new FileBitmapSource(this, alarm.getFilePath(), Config.puzzleX, Config.puzzleY, 0, 0, false);
    imageTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize / 2, Config.maxTextureSize / 2, org.anddev.andengine.f.c.b.b.RGBA_8888, org.anddev.andengine.f.c.f.b);
    imageRegion = org.anddev.andengine.f.c.a.a.b.a(imageTexture, imageSource, 0, 0);
    mEngine.h().a(imageTexture);
            
    imageSprite = new org.anddev.andengine.d.f.d(Config.dayButtonWidth, Config.dayButtonHeight, imageRegion);
    scene.b(imageSprite);
		
	}	

	/**
	 * Same as createImageSprite, but built from alarm.getAssetsPath() on a full maxTextureSize
	 * square, e.g. 1024 x 1024.
	 */
	private void createRandomSprite() {
    if (randomTexture != null) 
            randomTexture.g();
        
    if (randomSprite != null) {
        releaseRandomImage();
        scene.c(randomSprite);
        randomSprite = null;
    }
    
	FileBitmapSource imageSource = new FileBitmapSource(this, alarm.getAssetsPath(), Config.puzzleX, Config.puzzleY, 0, 0, true);
    randomTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize, Config.maxTextureSize, org.anddev.andengine.f.c.b.b.RGBA_8888, org.anddev.andengine.f.c.f.b);
    randomImageRegion = org.anddev.andengine.f.c.a.a.b.a(randomTexture, imageSource, 0, 0);
    mEngine.h().a(randomTexture);
	
    randomSprite = new org.anddev.andengine.d.f.d(Config.dayButtonWidth, Config.dayButtonHeight, randomImageRegion);
    scene.b(randomSprite);
    		
	}	
	
	private void persistAlarm() {
		AlarmScheduler.updateAlarm(this, alarm, false);
	}

	/**
	 * Does nothing when the mode has no button or its button is already selected. Otherwise all
	 * three buttons are cleared, the one for the mode is selected, and updateState runs on all
	 * three.
	 */
	private void highlightMode(int mode) {
		ToggleSprite button = buttonsByMode.get(mode);                
		if (button != null && !button.isSelected()) {
			imagesButton.setSelected(false);
            randomButton.setSelected(false);
            galleryButton.setSelected(false);
			
            button.setSelected(true);
            imagesButton.updateState();
            randomButton.updateState();
            galleryButton.updateState();
		}
	}
	
	/**
	 * Returns early while the text objects do not exist yet, as when onResume comes before d() has
	 * built the scene.
	 */
	private void updateLabels(Alarm alarm) {
        if (countText == null || bestTimeText == null) 
                return;
        
        String countStr ="";
        String bestTimeStr ="";
        
        if (alarm != null) {
        	// Labels come from the record for the selected image and mask size; both stay empty
        	// when there is no alarm or no record.
        	Record record = RecordDao.findRecord(this, alarm.getSelectedImage(), alarm.getMaskSize());
			if (record != null) {
				// A record with count 7 shows "7" in countText.
				countStr = record.getCount() + "";
				bestTimeStr = record.getTimeText();
			}
        }
        
        countText.a(countStr);
        bestTimeText.a(bestTimeStr);
	}
	
	/**
	 * Only the button whose size equals alarm.getMaskSize() is selected; none is when no size
	 * matches.
	 */
	private void updateSizeButtons(Alarm alarm) {
		int size = alarm.getMaskSize();
		Collection<OptionSprite> buttons = sizeButtons.values();
		for (Iterator<OptionSprite> iterator = buttons.iterator(); iterator.hasNext();) {
			OptionSprite button = iterator.next();
			button.setSelected(button.getValue() == size);
			button.updateState();
		}
	}

	/**
	 * Choosing the size that is already set does nothing, so nothing is stored again. Otherwise
	 * the labels are refreshed too, because the record lookup in updateLabels depends on the mask
	 * size.
	 */
	final void setPuzzleSize(int size) {
		if (alarm.getMaskSize() != size) {	            
			alarm.setMaskSize(size);
			persistAlarm();
			updateSizeButtons(alarm);
			updateLabels(alarm);
		}
	}

}
