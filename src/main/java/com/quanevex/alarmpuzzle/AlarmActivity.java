/*
 * Runs the alarm list screen as a game-engine activity and shows each stored alarm as a board in
 * one column. The steps need a fixed order: the engine from b() must exist before c() loads
 * textures and fonts through mEngine, and those assets must exist before d() builds the scene. The
 * scene field must be set before populateAlarms runs, because every board is attached to it. Each
 * alarm board's listener opens AlarmSetActivity or flips the alarm's enabled flag, and each empty
 * board creates a new alarm. onResume rebuilds or refreshes the boards, and onDestroy picks
 * between a rating dialog and an ad dialog from a stored counter.
 */
package com.quanevex.alarmpuzzle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import com.quanevex.alarmpuzzle.ad.AdDialog;
import com.quanevex.alarmpuzzle.billing.BillingHelper;
import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.dialog.RateDialog;
import com.quanevex.alarmpuzzle.ui.ClockText;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.ui.PuzzleScene;
import com.quanevex.alarmpuzzle.ui.PuzzleSceneListener;
import com.quanevex.alarmpuzzle.util.TimeFormat;
import com.tapfortap.o;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.d.d.b;
import org.anddev.andengine.f.b.a;
import org.anddev.andengine.f.c.d.d;

/**
 * Home screen listing stored alarms as boards in one column. Rows left over up to
 * Config.boardCount are filled with empty boards, and tapping one creates a new alarm.
 */
public class AlarmActivity extends PuzzleGameActivity {
	/**
	 * Stays null until populateAlarms first runs. reloadAlarms uses that null to skip rebuilding
	 * before the scene exists.
	 */
	private List<Alarm> alarms;
	private org.anddev.andengine.f.c.d.b background;
	private d onOffTexture;
	private org.anddev.andengine.f.c.d.b boardSelectTexture;
	private org.anddev.andengine.f.c.d.b boardUnselectTexture;
	private org.anddev.andengine.c.a.a_2 camera;
	private a largeFont;
	private a smallFont;
	private a titleFont;
	private org.anddev.andengine.f.c.d.b zTexture;
	private ClockText clockText;
	b scene;
	/**
	 * One board per stored alarm, in list order. populateAlarms clears and refills it, and
	 * reloadAlarms detaches every entry from the scene before that happens.
	 */
	List<PuzzleScene> alarmSprites = new ArrayList<PuzzleScene>();
	/**
	 * Empty boards that fill the rows after the alarms. These are removed and rebuilt together
	 * with alarmSprites.
	 */
	List<org.anddev.andengine.d.f.d> emptySprites = new ArrayList<org.anddev.andengine.d.f.d>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
       BillingHelper.getInstance(this);
        
        // The call below runs only when the no-ads preference is false.
        if (!AppPreferences.getInstance(this).isNoAds()){
			o.a(this, "YOUR_TAPFORTAP_API_KEY");		
		}
    }
    
	@Override
	protected void onStart()
    {  
        super.onStart();
        
    }
    
    @Override
    protected void onStop()
    {  
        super.onStop();
    }
	
	// Creates the engine with a portrait camera covering the screen
	@Override
	public org.anddev.andengine.c.a_2 b()
	{
		Config.applyScreenLayout(this);
		// The camera spans the full configured screen size, and its override only passes the
		// elapsed time on to the superclass.
		camera = new org.anddev.andengine.c.a.a_2(0.0F, 0.0F, Config.screenWidth, Config.screenHeight) {
			@Override
			public void a(float secondsElapsed) {
				super.a(secondsElapsed);
			}
			
		};
		org.anddev.andengine.c.c.a_2 engineOptions = new org.anddev.andengine.c.c.a_2(true, org.anddev.andengine.c.c.b.PORTRAIT, new org.anddev.andengine.c.c.a.b(),
		        camera);
		engineOptions.b().b();
		engineOptions.b(true);
		return new org.anddev.andengine.c.a_2(engineOptions);
	}

	@Override
	public void a() {
		
	}

	// Loads textures and fonts
	@Override
	public void c() {
		org.anddev.andengine.f.c.a.a.b.a(Config.alarmAssetPath);
		// The atlas is half as wide as it is tall. With maxTextureSize 1024, that gives 512 by
		// 1024.
		org.anddev.andengine.f.c.a.a.a_2 backgroundAtlas = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize / 2, Config.maxTextureSize, org.anddev.andengine.f.c.b.b.RGB_565, org.anddev.andengine.f.c.f.f);
		background = org.anddev.andengine.f.c.a.a.b.a(backgroundAtlas, this, "bg.jpg", 0, 0);
		
		
		org.anddev.andengine.f.c.a.a.c boardAtlas = new org.anddev.andengine.f.c.a.a.c(Config.maxTextureSize / 2, Config.maxTextureSize / 2, org.anddev.andengine.f.c.f.f);
		boardSelectTexture = org.anddev.andengine.f.c.a.a.b.a(boardAtlas, this, "board_select.png");
		boardUnselectTexture = org.anddev.andengine.f.c.a.a.b.a(boardAtlas, this, "board_unselect.png");
		onOffTexture = org.anddev.andengine.f.c.a.a.b.a(boardAtlas, this, "icon_onoff.png", 2, 1);
		zTexture = org.anddev.andengine.f.c.a.a.b.a(boardAtlas, this, "z.png");
		try {
			boardAtlas.a(new org.anddev.andengine.f.c.a.b.a.a(0,1));
		} catch (org.anddev.andengine.f.c.a.b.a.e buildException) {
			org.anddev.andengine.g.c.a(buildException);
		}

		
		org.anddev.andengine.f.c.a.a.a_2 titleAtlas = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight, org.anddev.andengine.f.c.f.b);
		org.anddev.andengine.f.c.a.a.a_2 smallAtlas = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight, org.anddev.andengine.f.c.f.b);
		org.anddev.andengine.f.c.a.a.a_2 largeAtlas = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight, org.anddev.andengine.f.c.f.b);
		org.anddev.andengine.f.b.b.a("font/");
		String fontFile = Config.getFontFileName();
		titleFont = org.anddev.andengine.f.b.b.a(titleAtlas, this, fontFile, Config.amPmTextSize, true, Color.WHITE);
		// The clock format picks the font sizes. 24-hour mode uses the small and large sizes, and
		// 12-hour mode uses the medium and button sizes.
		if (TimeFormat.is24HourFormat()){
			smallFont = org.anddev.andengine.f.b.b.a(smallAtlas, this, fontFile, Config.smallTextSize, true, Color.WHITE);
			largeFont = org.anddev.andengine.f.b.b.a(largeAtlas, this, fontFile, Config.largeTextSize, true, Color.WHITE);
		}else {
			smallFont = org.anddev.andengine.f.b.b.a(smallAtlas, this, fontFile, Config.mediumTextSize, true, Color.WHITE);
			largeFont = org.anddev.andengine.f.b.b.a(largeAtlas, this, fontFile, Config.buttonTextSize, true, Color.WHITE);
		}

		
		mEngine.h().a(backgroundAtlas, boardAtlas);
		mEngine.h().a(titleAtlas);
		mEngine.h().a(smallAtlas);
		mEngine.h().a(largeAtlas);
		mEngine.i().a(titleFont);
		mEngine.i().a(smallFont);
		mEngine.i().a(largeFont);
	}

	// Builds the scene
	@Override
	public b d() {
		// This must be assigned before populateAlarms, because createAddButton and
		// createAlarmSprite attach to this field.
		scene = new b();
		org.anddev.andengine.d.f.d backgroundSprite = new org.anddev.andengine.d.f.d(0.0F, 0.0F, background);
		backgroundSprite.c(true);
		scene.a(new org.anddev.andengine.d.d.a.e(backgroundSprite));
		
		// The boards are added before the clock text and the particle system.
		populateAlarms();
		updateSprites();
		// The clock starts with empty text, and onDestroy stops it.
		clockText = new ClockText(Config.clockX, Config.clockY, largeFont, "");
		scene.b(clockText);
		
		scene.b(createParticleSystem(zTexture));
		
		return this.scene;
	}

	// Particle system emitting the given texture from the emitter position
	private org.anddev.andengine.d.b.b_2 createParticleSystem(
			org.anddev.andengine.f.c.d.b texture) {
		// The emitter is shifted by half the texture size so particles start centred on the
		// emitter point; a 64-px texture at emitterX 300 starts at x 268.
		org.anddev.andengine.d.b.a.c emitter = new org.anddev.andengine.d.b.a.c(Config.emitterX - texture.b()/2,
				Config.emitterY -  texture.c()/2);
		org.anddev.andengine.d.b.b_2 particleSystem = new org.anddev.andengine.d.b.b_2(
				emitter, 0.55F, 0.7F, 4, texture);
		particleSystem.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Both values are multiplied by Config.assetScale, so a scale of 2 gives -18 and -50.
		particleSystem.a(new org.anddev.andengine.d.b.b.d(-9F
				* Config.assetScale, -25F * Config.assetScale));
		particleSystem.a(new org.anddev.andengine.d.b.c.f(0.0F, 20.0F, 0.0F, 2.0F));
		particleSystem.a(new org.anddev.andengine.d.b.c.f(20.0F, 0.0F, 2.0F, 4.0F));
		particleSystem.a(new org.anddev.andengine.d.b.c.a(1.0F, 0.0F, 2.0F, 4.0F));
		particleSystem.a(new org.anddev.andengine.d.b.c.g(0.25F, 1.0F, 0.0F, 3.0F));
		particleSystem.a(new org.anddev.andengine.d.b.c.e(camera));
		return particleSystem;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, including coming back from AlarmSetActivity after
		// an add or an edit.
		reloadAlarms();
	}

	/**
	 * Alarm rows start at boardTop and step down by boardSpacing, with empty boards after
	 * them. With boardCount 5 and 2 alarms, that gives 2 alarm rows then 3 empty ones. If there
	 * are more alarms than boardCount, numRemaining is negative and no empty boards are added.
	 */
	final void populateAlarms() {
		// The size of this list is what reloadAlarms later compares against a fresh read.
		alarms = AlarmScheduler.getAllAlarms(this);
		
		// Clearing only drops the references. Any boards still attached to the scene must be
		// detached first, which reloadAlarms does before it calls this.
		alarmSprites.clear();
		emptySprites.clear();

        float offset = Config.boardTop;
        
        for (int i = 0; i< alarms.size(); i++) {
            alarmSprites.add(createAlarmSprite(Config.boardX, offset, alarms.get(i)));
            offset += Config.boardSpacing;
        }
        
        int numRemaining = Config.boardCount - alarms.size();
        
        for (int i = 0; i < numRemaining; i++) {
            emptySprites.add(createAddButton(Config.boardX, offset));
            offset += Config.boardSpacing;
        }
	}

	private org.anddev.andengine.d.f.d createAddButton(final float x,final float y) {

        final org.anddev.andengine.d.f.d emptyBoard = new org.anddev.andengine.d.f.d(x, y, boardUnselectTexture) {
            @Override
            public boolean a(org.anddev.andengine.e.a.a_2 event, float pX, float pY) {
                 // Only a release adds an alarm. Every touch is consumed by returning true.
                 switch (event.e()) {
                    case MotionEvent.ACTION_UP:
                        addAlarm();
                        break;
                }
                return true;
            }
        };

        emptyBoard.b(true);
        emptyBoard.c(false);
        scene.a(emptyBoard);
        scene.b(emptyBoard);

        return emptyBoard;
    }
	
	/**
	 * Ties the board to the alarm's id and routes its open events to editAlarm and its toggle
	 * events to toggleAlarm. The toggle button is attached to both the scene and the board before
	 * the board itself is attached.
	 */
	private PuzzleScene createAlarmSprite(float x, float y, Alarm alarm) {
		
		PuzzleScene localAlarmSprite = new PuzzleScene(x, y, boardSelectTexture, alarm.getId(), this);
		localAlarmSprite.setListener(new PuzzleSceneListener() {
			@Override
			public void onOpen(PuzzleScene alarmSprite) {
				editAlarm(alarmSprite);
			}

			@Override
			public void onToggle(PuzzleScene alarmSprite) {
				toggleAlarm(alarmSprite);
			}
		});
		org.anddev.andengine.d.f.e toggleButton = localAlarmSprite.createToggleButton(onOffTexture.r());
		scene.a(toggleButton);
		localAlarmSprite.b(toggleButton);
		localAlarmSprite.b(true);
		localAlarmSprite.c(false);
		scene.a(localAlarmSprite);
		scene.b(localAlarmSprite);
		
		return localAlarmSprite;
	}

	/**
	 * Rebuilds the boards only when the number of stored alarms has changed. For example, 2 stored
	 * alarms with 3 found now gives a rebuild, while an edited time with 2 still stored only
	 * refreshes the existing boards. While alarms is still null, only the refresh runs.
	 */
	private void reloadAlarms() {
        List<Alarm> alarmList = AlarmScheduler.getAllAlarms(this);

        if ((alarms != null) && (alarmList.size() != alarms.size())) {

            // The detach and rebuild run on the engine's update thread instead of the thread that
            // called onResume.
            runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    // Each empty board is undone with two scene calls, in the same way
                    // createAddButton set it up with two.
                    for (org.anddev.andengine.d.f.d obj : emptySprites) {
                        AlarmActivity.this.scene.b((org.anddev.andengine.d.d.e) obj);
                        AlarmActivity.this.scene.c(obj);
                    }
                    for (PuzzleScene obj : alarmSprites) {
                    	// The toggle button is removed before its board, and detachViews runs
                    	// before the board leaves the scene.
                    	AlarmActivity.this.scene.b((org.anddev.andengine.d.d.e) obj.getToggleButton());
                    	AlarmActivity.this.scene.c(obj.getToggleButton());
                        obj.detachViews();
                    	AlarmActivity.this.scene.b((org.anddev.andengine.d.d.e) obj);
                    	AlarmActivity.this.scene.c(obj);
                    }
                    // populateAlarms reads the alarms again and attaches new boards at fresh
                    // positions starting from boardTop.
                    populateAlarms();
                    updateSprites();
                }
            });
        } else {
            updateSprites();
        }
    }

    final void updateSprites() {
        for (PuzzleScene localAlarmSprite : alarmSprites) {
            localAlarmSprite.refresh();
        }
    }
    
    private void editAlarm(PuzzleScene alarmSprite) {
		Intent localIntent = new Intent(this, AlarmSetActivity.class);
		// The id goes under the "ALARM_ID" key, the same key the edit path and AlarmPuzzleReceiver
		// use.
		localIntent.putExtra("ALARM_ID", alarmSprite.getAlarmId());
		startActivityForResult(localIntent, 1);
	}
    
    final void toggleAlarm(PuzzleScene localAlarmSprite) {
        // Reads the stored alarm again by the board's id rather than relying on cached data, then
        // writes back the flipped flag and redraws the board.
        Alarm localAlarm = AlarmScheduler.getAlarm(this, localAlarmSprite.getAlarmId());
        localAlarm.setEnabled(!localAlarm.isEnabled());
        AlarmScheduler.updateAlarm(this, localAlarm, true);
        localAlarmSprite.refresh();
    }
	
    final void addAlarm() {
		// The default alarm is stored before the edit screen opens, so its id is read after
		// addAlarm. On return, onResume sees one more alarm and rebuilds the boards.
		Alarm localAlarm = Alarm.createDefault();
		AlarmScheduler.addAlarm(this, localAlarm);
		Intent localIntent = new Intent(this, AlarmSetActivity.class);
		localIntent.putExtra("ALARM_ID", localAlarm.getId());
		startActivityForResult(localIntent, 1);
	}

	/**
	 * Returns null until c() has loaded the fonts.
	 */
	public a getTitleFont() {
		return titleFont;
	}

	public a getSmallFont() {
		return smallFont;
	}
	
	@Override
	protected void onDestroy() {
		// Until the app is rated, the rate dialog shows whenever the count is a multiple of 15 (0,
		// 15, 30…); every other time the ad dialog shows. The count is raised after the check; it
		// starts at 1, so the first destroy shows the ad dialog.
		if (!AppPreferences.getInstance(this).isRated() && AppPreferences.getInstance(this).getRatedPotentialCount() % 15 == 0) {
			RateDialog.a(this);
		}else {
			AdDialog.a(this);
		}
		AppPreferences.getInstance(this).setRatedPotentialCount(AppPreferences.getInstance(this).getRatedPotentialCount() + 1) ;
		// null when the screen closed before its scene was built
		if (clockText != null) {
			clockText.stop();
		}
		super.onDestroy();
	}
}
