/*
 * Runs the puzzle screen shown when an alarm fires, or in game mode without ringing. onCreate
 * records the start time and, outside game mode, starts ringing. d() builds the scene from the
 * regions and fonts that c() loads, so it depends on c() having run first; setupPuzzle picks the
 * picture, parses the piece layout from Config.maskMapXml and scatters the piece sprites at
 * random. Touches go to a(scene, event), which drags the topmost unplaced piece and snaps it to
 * its target. Once every piece is placed, checkSolved saves a record and starts the chain
 * checkSolved, playFallAnimation, playExplosion, showCloseButton. The static active flag turns
 * away a second instance.
 */
package com.quanevex.alarmpuzzle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.quanevex.alarmpuzzle.ad.AdDialog;
import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.dialog.RateDialog;
import com.quanevex.alarmpuzzle.ui.ClockText;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.ui.PieceData;
import com.quanevex.alarmpuzzle.ui.PieceSprite;
import com.quanevex.alarmpuzzle.ui.PointF;
import com.quanevex.alarmpuzzle.bitmap.FileBitmapSource;
import com.quanevex.alarmpuzzle.bitmap.GrayscaleBitmapSource;
import com.quanevex.alarmpuzzle.bitmap.MaskedBitmapSource;
import com.quanevex.alarmpuzzle.parser.MaskMapParser;
import com.quanevex.alarmpuzzle.util.AlarmPlayer;
import com.quanevex.alarmpuzzle.util.TimeFormat;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.d.d.d;
import org.anddev.andengine.f.b.a;
import org.anddev.andengine.f.c.a.a.c;
import org.anddev.andengine.f.c.d.b;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PuzzleActivity extends BaseGameActivity implements d {

	private static final String TAG = PuzzleActivity.class.getName();

	/**
	 * Built in b() with a width of Config.screenWidth and a height of Config.screenHeight.
	 */
	private org.anddev.andengine.c.a.a_2 camera;

	/**
	 * Set by setupPuzzle from the alarm's image source; createPieceBitmaps loads it and
	 * checkSolved stores it in the record. fromAssets tells both bitmap sources whether the path
	 * is an asset or a file.
	 */
	private String imagePath;
	private boolean fromAssets;

	private b backgroundRegion;
	private b timeSubstrateRegion;
	private b closeRegion;
	private org.anddev.andengine.f.c.d.d explosionRegion;
	private b anvilFallsRegion;
	private org.anddev.andengine.f.c.d.d alarmRegion;
	private b anvilRegion;
	private b puzzleRegion;
	private b snoozeRegion;

	private org.anddev.andengine.f.c.a.a.a_2 alarmTexture;
	private org.anddev.andengine.f.c.a.a.a_2 explosionTexture;
	private c anvilTexture;
	private org.anddev.andengine.f.c.a.a.a_2 titleTexture;
	private org.anddev.andengine.f.c.a.a.a_2 labelTexture;
	private org.anddev.andengine.f.c.a.a.a_2 backgroundTexture;
	private org.anddev.andengine.f.c.a.a.a_2 puzzleTexture;
	private c pieceTexture;

	private a timeFont, labelFont;
	private ClockText timeText;

	org.anddev.andengine.d.d.b scene;
	org.anddev.andengine.d.g.b snoozeButton;
	org.anddev.andengine.d.f.a alarmSprite;
	org.anddev.andengine.d.f.d snoozeSprite;

	/**
	 * Parsed from Config.maskMapXml; index i here pairs with index i of the piece bitmaps and
	 * sprites built in createPieceSprites.
	 */
	private List<PieceData> puzzlePieces;
	private ArrayList<PieceSprite> pieceSprites;

	/**
	 * Gains a sprite each time a drop snaps to its target; checkSolved compares its size with
	 * pieceSprites, and findSpriteAt skips its members so a snapped piece cannot be picked up
	 * again.
	 */
	private List<PieceSprite> placedPieces = new ArrayList<PieceSprite>();
	private Alarm alarm;
	/**
	 * Set on every ACTION_DOWN to the piece under the finger, or null when there is none, so moves
	 * on empty space do nothing.
	 */
	private org.anddev.andengine.d.e.a draggedPiece;
	/**
	 * touchOffset is the finger position minus the piece position at touch-down. For example, a
	 * piece at (100, 200) touched at (130, 215) gives (30, 15), and a move to (200, 300) puts the
	 * piece at (170, 285), which keeps the grabbed point under the finger.
	 */
	private float dragOffsetX, dragOffsetY, touchOffsetX, touchOffsetY;
	private float puzzleWidth, puzzleHeight;
	/**
	 * Set by checkSolved; onDestroy offers the rate or ad dialog only when it is true.
	 */
	private boolean solved = false;
	/**
	 * Taken in onCreate; checkSolved stores finish minus startTime, in milliseconds, as the solve
	 * time.
	 */
	private long startTime = 0;
	/**
	 * Static, so it is shared by every instance: onCreate sets it and onStop clears it.
	 */
	static boolean active = false;
	private org.anddev.andengine.a.b.a fallSound;
	/**
	 * Read from the IS_GAME_MODE extra; when true, onCreate skips ringing and checkSolved skips
	 * rescheduling.
	 */
	boolean isGameMode = false;

	/** {@inheritDoc} */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/** {@inheritDoc} */
	@Override
	public void a() {
	}

	/** {@inheritDoc} */
	@Override
	public org.anddev.andengine.c.a_2 b() {
		// Runs before the camera below reads Config.screenWidth and Config.screenHeight.
		Config.applyScreenLayout(this);
		camera = new org.anddev.andengine.c.a.a_2(0.0F, 0.0F, Config.screenWidth, Config.screenHeight);
		final org.anddev.andengine.c.c.a_2 engineOptions = new org.anddev.andengine.c.c.a_2(true,
				org.anddev.andengine.c.c.b.PORTRAIT, new org.anddev.andengine.c.c.a.b(), camera);
		engineOptions.b().b();
		engineOptions.a(true);
		return new org.anddev.andengine.c.a_2(engineOptions);
	}

	/** {@inheritDoc} */
	@Override
	public void c() {
		org.anddev.andengine.f.c.a.a.b.a(Config.puzzleAssetPath);

		org.anddev.andengine.a.b.b.a("mfx/");

		// Load errors for fall_and_explosion.ogg are only logged, so the textures and fonts below
		// still load.
		try {
			fallSound = org.anddev.andengine.a.b.b.a(
					mEngine.f(), this,
					"fall_and_explosion.ogg");
		} 
		catch (final IllegalStateException e) {
			Log.e(TAG, e.toString());
		} 
		catch (final IOException e) {
			Log.e(TAG, e.toString());
		}

		backgroundTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize / 2, Config.maxTextureSize,
				org.anddev.andengine.f.c.b.b.RGB_565, org.anddev.andengine.f.c.f.f);
		backgroundRegion = org.anddev.andengine.f.c.a.a.b.a(backgroundTexture,
				this, "bg.jpg", 0, 0);
		// anvil.png, anvil_falls.png, close.png, time_substrate.png and snooze.png all share
		// anvilTexture, which is half of Config.maxTextureSize wide and the full size high.
		anvilTexture = new c(Config.maxTextureSize / 2,
				Config.maxTextureSize, org.anddev.andengine.f.c.f.f);
		anvilRegion = org.anddev.andengine.f.c.a.a.b.a(anvilTexture, this,
				"anvil.png");
		anvilFallsRegion = org.anddev.andengine.f.c.a.a.b.a(anvilTexture,
				this, "anvil_falls.png");

		closeRegion = org.anddev.andengine.f.c.a.a.b.a(anvilTexture,
				this, "close.png");
		timeSubstrateRegion = org.anddev.andengine.f.c.a.a.b.a(anvilTexture,
				this, "time_substrate.png");
		snoozeRegion = org.anddev.andengine.f.c.a.a.b.a(anvilTexture,
				this, "snooze.png");
		
		try {
			anvilTexture
					.a(new org.anddev.andengine.f.c.a.b.a.a(0, 1));
		} catch (final org.anddev.andengine.f.c.a.b.a.e e) {
			org.anddev.andengine.g.c.a(e);
		}
		alarmTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize, Config.maxTextureSize,
				org.anddev.andengine.f.c.f.f);
		explosionTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize, Config.maxTextureSize,
				org.anddev.andengine.f.c.f.f);
		explosionRegion = org.anddev.andengine.f.c.a.a.b.a(
				explosionTexture, this, "explosion.png", 0, 0, 3, 3);
		alarmRegion = org.anddev.andengine.f.c.a.a.b.a(alarmTexture, this,
				"alarm.png", 0, 0, 3, 3);
		
		org.anddev.andengine.f.b.b.a("font/");
		titleTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight,
				org.anddev.andengine.f.c.f.b);
		labelTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.textureWidth, Config.textureHeight,
				org.anddev.andengine.f.c.f.b);

		String font = Config.getFontFileName();
		// The 24-hour layout sizes the time font from Config.timeTextSize24Hour and the 12-hour
		// layout from Config.timeTextSize12Hour.
		if (TimeFormat.is24HourFormat()) {
			timeFont = org.anddev.andengine.f.b.b.a(titleTexture, this, font,
					Config.timeTextSize24Hour, true, Color.BLACK);	
		} else {
			timeFont = org.anddev.andengine.f.b.b.a(titleTexture, this, font,
					Config.timeTextSize12Hour, true, Color.BLACK);	
		}
		
		// The Russian font file, or a Spanish or Italian default locale, scales
		// Config.baseTextSize by 0.75 and truncates it to an int, so 30 becomes 22. The new value
		// is written back into Config before labelFont is built from it.
		if (font.equals(Config.fontFileRussian) 
			|| "es".equals(Locale.getDefault().getLanguage()) 
			|| "it".equals(Locale.getDefault().getLanguage())) { 
			// smaller label font for these languages
			Config.baseTextSize = (int) (Config.baseTextSize * 0.75);
		}
		labelFont = org.anddev.andengine.f.b.b.a(labelTexture, this, font,
				Config.baseTextSize, true, Color.WHITE);

		// The two fonts and the six textures built here are passed to mEngine together;
		// puzzleTexture and pieceTexture are passed later, one at a time, from setupPuzzle and
		// createPieceSprites.
		mEngine.i().a(timeFont, labelFont);
		mEngine.h().a(backgroundTexture, alarmTexture, 
				explosionTexture, anvilTexture, titleTexture, labelTexture);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A missing ALARM_ID gives -1, which fails the alarmId > 0 check below.
		int alarmId = intent.getIntExtra("ALARM_ID", -1);
		this.isGameMode = intent.getBooleanExtra("IS_GAME_MODE", false);
		// A second launch while another instance is active finishes at once. Outside game mode it
		// first passes a positive alarm id to AlarmScheduler.scheduleAlarmById.
		if ( active ) {
			if ( !this.isGameMode && alarmId > 0 ) {
				AlarmScheduler.scheduleAlarmById(alarmId);
			}
			finishActivity();
		} else {
			active = true;
			alarm = AlarmScheduler.getAlarm(this, alarmId);
			this.startTime = System.currentTimeMillis();
			if ( !this.isGameMode ) {
				// The start time is taken before the ringing starts, so the recorded solve time
				// covers the whole stay on this screen.
				AlarmScheduler.startRinging(this, alarm);
			}
		}

	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();

		// These standard window flags let the screen show over the lock screen, dismiss the
		// keyguard and turn the display on when the activity resumes.
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		super.onPause();
	}

	private void layoutPieces() {
		for (int i = 0; i < puzzlePieces.size(); i++) {
			PieceData piece = puzzlePieces.get(i);
			PointF position = piece.getTarget();
			puzzleWidth = Math.max(puzzleWidth,
					position.getPosX() + piece.getWidth());
			puzzleHeight = Math.max(puzzleHeight,
					position.getPosY() + piece.getHeight());
		}

		// the puzzle is always drawn at a fixed size
		puzzleWidth = 330;
		puzzleHeight = 441;
		
		// Runs only after the size is final, because createPieceBitmaps scales the source picture
		// to puzzleWidth by puzzleHeight.
		createPieceSprites();
	}

	private void createPieceSprites() {
		pieceSprites = new ArrayList<PieceSprite>();

		// One 1024 by 1024 texture holds every piece; it is kept in pieceTexture so onDestroy can
		// release it.
		final c texture = pieceTexture = new c(1024, 1024, org.anddev.andengine.f.c.f.f);
		final List<MaskedBitmapSource> pieceBitmaps = createPieceBitmaps(texture);

		try {
			texture
					.a(new org.anddev.andengine.f.c.a.b.a.a(0, 1));
		} catch (final org.anddev.andengine.f.c.a.b.a.e e) {
			Log.e(TAG, e.toString());
		}

		mEngine.h().a(texture);

		// createPieceBitmaps adds one bitmap per piece in list order, so pieceBitmaps.get(i) is
		// the bitmap for puzzlePieces.get(i).
		for (int i = 0; i < puzzlePieces.size(); i++) {
			PieceData piece = puzzlePieces.get(i);
			b pieceRegion = createPieceRegion(texture,
					pieceBitmaps.get(i));
			// Sprites start at (0, 0); setupPuzzle gives each one a random position afterwards.
			PieceSprite sprite = new PieceSprite(piece, 0, 0, pieceRegion);
			pieceSprites.add(sprite);
		}
	}

	private List<MaskedBitmapSource> createPieceBitmaps(c texture) {
		// One scaled copy of the whole picture is shared by every piece. Each piece's mask is read
		// from Config.puzzleAssetPath plus the piece name plus ".png", so a piece named p3 loads
		// p3.png, and the piece's target position is passed with it.
		final FileBitmapSource puzzleBitmap = new FileBitmapSource(this,
				imagePath, (int) puzzleWidth, (int) puzzleHeight, 0, 0,
				fromAssets);
		final List<MaskedBitmapSource> pieceBitmaps = new ArrayList<MaskedBitmapSource>(
				puzzlePieces.size());

		for (int i = 0; i < puzzlePieces.size(); i++) {
			PieceData piece = puzzlePieces.get(i);
			PointF position = piece.getTarget();

			final org.anddev.andengine.f.c.a.a.a.a assetBitmap = new org.anddev.andengine.f.c.a.a.a.a(
					this, Config.puzzleAssetPath + piece.getName() + ".png");

			MaskedBitmapSource maskedPiece = new MaskedBitmapSource(
					assetBitmap, puzzleBitmap, position.getPosX(),
					position.getPosY());

			// The callback given with each masked bitmap has an empty body.
			texture.a(maskedPiece, new org.anddev.andengine.g.b_2<org.anddev.andengine.f.c.a.a.a.c>(){
				@Override
				public void a(org.anddev.andengine.f.c.a.a.a.c item) {
				}
			});
			pieceBitmaps.add(maskedPiece);
		}
		return pieceBitmaps;
	}

	private b createPieceRegion(org.anddev.andengine.f.c.a_2 texture,
			MaskedBitmapSource pieceBitmap) {
		// Passes the four values read from pieceBitmap straight through, in the x, y, w, h order
		// that createPieceRegionAt takes.
		return createPieceRegionAt(texture, pieceBitmap.d(), pieceBitmap
				.e(), pieceBitmap.a(), pieceBitmap.b());
	}

	/**
	 * Protected, so a subclass can change how each region is built.
	 */
	protected b createPieceRegionAt(org.anddev.andengine.f.c.a_2 texture,
			int x, int y, int w, int h) {
		return new b(texture, x, y, w, h);
	}

	private List<PieceData> loadPieces() {
		MaskMapParser maskMapParser = new MaskMapParser();

		// getBytes with no argument encodes the XML text in the platform default charset.
		ByteArrayInputStream maskMapStream = new ByteArrayInputStream(
				Config.maskMapXml.getBytes());

		try {

			parseXml(maskMapStream, maskMapParser);
		} catch(IOException e) {
			Log.e(TAG, e.toString());
		} catch (SAXException e) {
			Log.e(TAG, e.toString());
		}

		// Returned even after a parse error, which is only logged.
		return maskMapParser.getPieces();
	}

	private static void parseXml(InputStream in, ContentHandler handler)
			throws IOException, SAXException {
		// A SAXException is logged and rethrown wrapped in a new one. A
		// ParserConfigurationException is only logged, and the method then returns without parsing
		// anything.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			xr.setContentHandler(handler);

			// The input is wrapped in a buffer of 51200 bytes.
			xr.parse(new InputSource(new BufferedInputStream(in,
					51200)));
			
		} catch (SAXException e) {
			Log.e("Loader", e.toString());
			throw new SAXException(e);
		} catch (ParserConfigurationException e) {
			Log.e("Loader", e.toString());
		}
	}

	/** {@inheritDoc} */
	@Override
	public org.anddev.andengine.d.d.b d() {
		// The scene must exist before setupPuzzle runs, because setupPuzzle adds the picture and
		// the pieces to it.
		scene = new org.anddev.andengine.d.d.b();

		final org.anddev.andengine.d.f.d background = new org.anddev.andengine.d.f.d(0.0F, 0.0F, backgroundRegion);
		background.c(true);
		scene.a(new org.anddev.andengine.d.d.a.e(background));

		scene.a(this);

		// The alarm sprite starts at x = minus alarmRegion.n(), at Config.screenHeight minus
		// alarmRegion.o(); animateAlarm then sets it moving.
		alarmSprite = new org.anddev.andengine.d.f.a(
				-alarmRegion.n(), Config.screenHeight
						- alarmRegion.o(), alarmRegion);
		animateAlarm(alarmSprite);
		scene.b(alarmSprite);

		// Adds the faded picture and the scattered pieces after the alarm sprite and before the
		// time substrate and the snooze button, and sets imagePath, which checkSolved later
		// records.
		setupPuzzle();

		final org.anddev.andengine.d.f.d timeSubstrate = new org.anddev.andengine.d.f.d(Config.timeSubstrateX,
				Config.timeSubstrateY, timeSubstrateRegion);
		scene.b(timeSubstrate);

		timeText = new ClockText(0.0F, 0.0F, timeFont, " ");
		// Worked through: if timeSubstrate.y() is 80 and timeText.y() is 40, the second coordinate
		// is 40 minus 20, which is 20.
		timeText.a_(Config.timeTextX,
				timeSubstrate.y() / 2.0F - timeText.y() / 2.0F);
		timeSubstrate.b(timeText);

		
		snoozeSprite = new org.anddev.andengine.d.f.d(Config.snoozeX, Config.snoozeY, snoozeRegion);
		// The label text comes from R.string.delay_title.
		snoozeButton = new org.anddev.andengine.d.g.b(0.0F, 0.0F, labelFont, getString(R.string.delay_title)){
			private boolean highlighted;
			
			// Highlighted sets the colour to (1, 1, 1); otherwise it sets the same three values
			// used right after the button is built.
			private void setHighlighted(boolean highlighted) {
				this.highlighted = highlighted;
				if (this.highlighted) {
					snoozeButton.a(1.0F, 1.0F, 1.0F);
				} else {
					snoozeButton.a(.38039f, .2f, .01568f);
				}
			}
			
			// ACTION_DOWN over a piece returns false; elsewhere it highlights the button.
			// ACTION_UP while highlighted clears the highlight and snoozes. ACTION_MOVE over a
			// piece returns false, and a move that fails a(x, y) while highlighted clears the
			// highlight. Every other event returns true.
			@Override
			public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
					// a puzzle piece under the finger takes the touch
					if (findSpriteAt(pSceneTouchEvent.b(), pSceneTouchEvent.c()) != null) {
						return false;
					}
					setHighlighted(true);
					return true;
				} else if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP && highlighted) {
					setHighlighted(false);
					finishAfterSnooze();
					return true;
				} else if (pSceneTouchEvent.e() == MotionEvent.ACTION_MOVE) {
					if (findSpriteAt(pSceneTouchEvent.b(), pSceneTouchEvent.c()) != null) {
						return false;
					}
					if (!a(pSceneTouchEvent.b(),
							pSceneTouchEvent.c())) {	
						if (highlighted) {
							setHighlighted(false);
							return true;
						}
					}
				}
				return true;
			}
		};
		
		snoozeButton.a(.38039f, .2f, .01568f);
		// A snooze duration of 0 keeps the button and its sprite out of the scene; the centring
		// and the call with 100 below still run.
		if (this.alarm.getSnoozeDuration() != 0) {
			snoozeSprite.b(snoozeButton);
			scene.b(snoozeSprite);
			scene.a(snoozeButton);
		}
		
		centerOn(snoozeButton, snoozeSprite);
		snoozeSprite.a(100);
		
		scene.d(true);
		
		return scene;
	}

	final void finishAfterSnooze() {
		finishIfRequested(true);
	}

	/**
	 * Each coordinate becomes half the difference between the parent's and the child's value; for
	 * example, x() values of 200 and 120 give 40.
	 */
	public static void centerOn(org.anddev.andengine.d.e.b child, org.anddev.andengine.d.e.b parent) {
		child.a_((parent.x() - child.x()) / 2.0F, (parent.y() - child.y()) / 2.0F);
	}

	/**
	 * Frames 0 to 7 each get 50 in the first array, and -1 is passed after them.
	 */
	private void animateAlarm(org.anddev.andengine.d.f.a alarmSprite) {
		alarmSprite.a(
				new long[] { 50, 50, 50, 50, 50, 50, 50, 50 },
				new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, -1);
		// With screenWidth 480 and alarmRegion.n() 160, x1 is -40, x2 is 480 - 120 = 360 and x3 is
		// (480 - 160) / 2 = 160; the sequence below takes these values in turn, from the sprite's
		// current f() to -alarmRegion.n().
		float x1 = -alarmRegion.n() / 4, x2 = Config.screenWidth
				- alarmRegion.n() * 3 / 4, x3 = (Config.screenWidth - alarmRegion
				.n()) / 2;

		org.anddev.andengine.d.a.j alarmModifier = new org.anddev.andengine.d.a.j(new org.anddev.andengine.d.a.h(
				0.3f, alarmSprite.f(), x1), new org.anddev.andengine.d.a.b(1f),
				new org.anddev.andengine.d.a.h(0.75f, x1, x3),
				new org.anddev.andengine.d.a.b(1f), new org.anddev.andengine.d.a.h(1.5f, x3,
						Config.screenWidth), new org.anddev.andengine.d.a.h(0.3f,
						Config.screenWidth, x2),
				new org.anddev.andengine.d.a.b(1f),
				new org.anddev.andengine.d.a.h(0.75f, x2, x3),
						new org.anddev.andengine.d.a.b(
								1f),
								new org.anddev.andengine.d.a.h(
										1.5f,
								x3, -alarmRegion.n()));
		alarmSprite.a(new org.anddev.andengine.d.a.g(alarmModifier));
	}

	/**
	 * Returns true for any event it handles. When no piece is held it returns false, which leaves
	 * the event to other handlers.
	 */
	@Override
	public boolean a(org.anddev.andengine.d.d.b pScene, org.anddev.andengine.e.a.a_2 pSceneTouchEvent) {
		if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			draggedPiece = findSpriteAt(pSceneTouchEvent.b(), pSceneTouchEvent.c());
			if (draggedPiece != null) {
				bringToFront(pSceneTouchEvent.b(), pSceneTouchEvent.c(),	draggedPiece);

				dragOffsetX = draggedPiece.f();
				dragOffsetY = draggedPiece.g();

				// dragOffset holds the piece position at touch-down and is used only to work out
				// this offset.
				touchOffsetX = pSceneTouchEvent.b() - dragOffsetX; 
				touchOffsetY = pSceneTouchEvent.c() - dragOffsetY;
				
				return true;
			}
		} else if (pSceneTouchEvent.e() == MotionEvent.ACTION_MOVE) {
			if (draggedPiece != null) {
				draggedPiece.a_(pSceneTouchEvent.b() - touchOffsetX, pSceneTouchEvent.c() - touchOffsetY);
				return true;
			}
		} else if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP && draggedPiece != null) {

				PieceSprite placedPiece = (PieceSprite) draggedPiece;

				PointF currentPosition = new PointF(draggedPiece.f(), draggedPiece.g());
				PointF rightPosition = placedPiece.getData().getTarget();
				// The stored target is relative to the picture, so the Config.puzzleOffset values
				// are added. A target x of 50 with puzzleOffsetX 20 gives 70, and a drop at 85 is
				// 15 away on that axis.
				PointF targetPosition = new PointF(rightPosition.getPosX() + Config.puzzleOffsetX,	rightPosition.getPosY() + Config.puzzleOffsetY);

					// Both axes must be strictly closer than Config.snapDistance; a drop outside
					// that leaves the piece where it fell and still draggable.
					if (isNearTarget(targetPosition, currentPosition)) {
						placedPiece.a_(targetPosition.getPosX(),
								targetPosition.getPosY());
						placedPieces.add(placedPiece);
						checkSolved();
					}
			return true;
		}
		return false;
	}

	/**
	 * The puzzle counts as solved as soon as placedPieces holds as many sprites as pieceSprites.
	 */
	private void checkSolved() {
		if (placedPieces.size() == pieceSprites.size()) {
			solved = true;
			long finish = System.currentTimeMillis(); 
			RecordDao.addRecord(PuzzleActivity.this, imagePath,
					alarm.getMaskSize(), (finish - startTime), finish);
			// In game mode no rescheduling happens, because no alarm is ringing.
			if ( !this.isGameMode ) {
				AlarmScheduler.rescheduleAlarm(this, this.alarm);
			}
			scene.b((org.anddev.andengine.d.d.e) snoozeButton);
			// snoozeSprite.j() is posted with runOnUpdateThread rather than called here.
			runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					snoozeSprite.j();
				}
			});
			alarmSprite.c(8);
			alarmSprite.m();

			float x3 = (Config.screenWidth - alarmRegion.n()) / 2;
			// The listener's a method calls playFallAnimation, so the anvil sequence starts from
			// this modifier's callback, not from checkSolved directly.
			alarmSprite.a(
					new org.anddev.andengine.d.a.h(0.2f, alarmSprite.f(), x3,
							new org.anddev.andengine.d.a.f() {
								@Override
								public void a(org.anddev.andengine.g.a.d pModifier,
										org.anddev.andengine.d.b_2 pItem) {
										playFallAnimation();
								}

								@Override
								public void b(org.anddev.andengine.g.a.d pModifier,
										org.anddev.andengine.d.b_2 pItem) {
								}
							}));
		}
	}

	final void playFallAnimation() {
		fallSound.f();
		// The anvil is centred on x and runs from minus its c() above the top edge down to
		// Config.screenHeight minus c().
		float anvilX = (Config.screenWidth - anvilFallsRegion.b()) / 2;
		float anvilY = -anvilFallsRegion.c();
		float anvilY2 = Config.screenHeight
				- anvilFallsRegion.c();
		final org.anddev.andengine.d.f.d anvilSprite = new org.anddev.andengine.d.f.d(anvilX, anvilY,
				anvilFallsRegion);
		// The listener's a method passes the falling sprite to playExplosion as pItem.
		org.anddev.andengine.d.a.i anvilAnimation = new org.anddev.andengine.d.a.i(
				0.3f, anvilY, anvilY2,
				new org.anddev.andengine.d.a.f() {
					@Override
					public void a(org.anddev.andengine.g.a.d pModifier,
							org.anddev.andengine.d.b_2 pItem) {
							playExplosion(pItem);
					}

					@Override
					public void b(
							org.anddev.andengine.g.a.d pSceneModifier, org.anddev.andengine.d.b_2 pItem) {
					}
				}, org.anddev.andengine.g.a.a.b.a());
		anvilAnimation.a(true);
		anvilSprite.a(anvilAnimation);

		scene.b(anvilSprite);
	}

	private void playExplosion(final org.anddev.andengine.d.b_2 anvilSprite) {
		// These removals are posted through runOnUpdateThread instead of being made inside the modifier
		// callback.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				alarmSprite.j();
				anvilSprite.j();
			}
		});

		// A second anvil sprite, centred at the bottom edge, is added while the falling one is
		// taken away in the posted Runnable.
		float x = (Config.screenWidth - anvilRegion.b()) / 2;
		float y = Config.screenHeight - anvilRegion.c();
		org.anddev.andengine.d.f.d anvil = new org.anddev.andengine.d.f.d(x, y, anvilRegion);
		scene.b(anvil);

		float explosionX = (Config.screenWidth - explosionRegion.n()) / 2;
		float explosionY = Config.screenHeight - explosionRegion.o();

		final org.anddev.andengine.d.f.a explosion = new org.anddev.andengine.d.f.a(explosionX, explosionY,
				explosionRegion);
		explosion.c(1.499f);
		scene.b(explosion);

		// The listener calls showCloseButton and posts j() for the explosion sprite with
		// runOnUpdateThread.
		explosion.a(80L, false,
				new org.anddev.andengine.d.f.b() {
					@Override
					public void a(final org.anddev.andengine.d.f.a pTiledSprite) {
						showCloseButton();
						PuzzleActivity.this.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								pTiledSprite.j();
							}
						});
					}
				});
	}

	/**
	 * Reached only through the chain that checkSolved starts.
	 */
	final void showCloseButton() {
		final org.anddev.andengine.d.f.d close = new org.anddev.andengine.d.f.d(Config.closeX, Config.closeY,
				closeRegion) {
			@Override
			public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// restoreVolume runs for every touch event on the button, but the activity
					// finishes only on ACTION_UP.
					AlarmPlayer.restoreVolume(PuzzleActivity.this);
				if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP) {
					finishActivity();
				}
				return true;
			}
		};

		close.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		close.d(0f);
		close.a(new org.anddev.andengine.d.a.a(.8f, 0f, 1f));

		// The button's g() goes to g() + 5 and back, over 0.5 each way.
		org.anddev.andengine.d.a.j closeModifier = new org.anddev.andengine.d.a.j(
				new org.anddev.andengine.d.a.i(.5f, close.g(), close.g() + 5),
				new org.anddev.andengine.d.a.i(.5f, close.g() + 5, close.g()));

		close.a(new org.anddev.andengine.d.a.g(closeModifier));

		scene.b(close);
		scene.a(close);
	}

	/**
	 * With Config.snapDistance 30, offsets of (29, -12) snap and offsets of (30, 0) do not.
	 */
	private boolean isNearTarget(PointF target, PointF position) {
        boolean isSuccessful = false;
		if(Math.abs(position.getPosX() - target.getPosX()) < Config.snapDistance 
				&& Math.abs(position.getPosY() - target.getPosY()) < Config.snapDistance){
			isSuccessful = true;
			System.out.println("isRightPointtrue");
			
		}
		return isSuccessful;
	}

	/**
	 * j() and the repeated scene.b, the same call d() uses to add sprites, run together in one
	 * Runnable posted with runOnUpdateThread.
	 */
	public void bringToFront(float x, float y,
			final org.anddev.andengine.d.e.a draggedPiece) {
		if (draggedPiece != null) {
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					draggedPiece.j();
					scene.b(draggedPiece);
				}
			});
		}
	}

	/**
	 * Finds the topmost puzzle piece at the given point that is not placed yet.
	 */
	private org.anddev.andengine.d.c.a findSpriteAt(float x, float y) {
		org.anddev.andengine.d.c.a draggedPiece = null;

		// Indexes run from scene.i() - 1 down to 1, so later-added entries are checked first and
		// index 0 is never checked. The first hit that is in pieceSprites and not in placedPieces
		// is returned.
		for (int index = scene.i() - 1; index >= 1; index--) {
			if (scene.b(index).a(x, y)) {
				if (placedPieces.contains(scene.b(index))) {
					// skip placed pieces
				} else {
					if (pieceSprites.contains(scene.b(index))) {
						draggedPiece = (org.anddev.andengine.d.c.a) scene.b(index);
						break;
					}
				}
			}
		}
		return draggedPiece;
	}

	/**
	 * A null check is needed because puzzleTexture and pieceTexture are set only once setupPuzzle
	 * has run.
	 */
	private void releaseTexture(org.anddev.andengine.f.c.a.a_2 texture) {
		if (texture != null) {
			texture.g();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		// scene is set only when d() runs, so both calls are skipped if it never did.
		if (scene != null) {
			scene.k();
			timeText.stop();
		}

		releaseTexture(backgroundTexture);
		releaseTexture(anvilTexture);
		releaseTexture(puzzleTexture);
		releaseTexture(alarmTexture);
		releaseTexture(explosionTexture);
		releaseTexture(titleTexture);
		releaseTexture(labelTexture);
		releaseTexture(pieceTexture);
		
		// Both checks are made before calling into mEngine.
		if (mEngine != null 
				&& mEngine.h() != null) {
			mEngine
					.h().b(backgroundTexture, anvilTexture, puzzleTexture,
							alarmTexture, explosionTexture, titleTexture, labelTexture, pieceTexture);
		}
		
		if (mEngine != null 
				&& mEngine.i() != null) {
			mEngine
					.i().a();
		}
		
		System.gc();

		// After a solve, the rate dialog appears when the app is not yet rated and the count is a
		// multiple of 15, as at 0, 15 or 30; otherwise the ad dialog appears. The count goes up by
		// one on every solve.
		if ( solved ) {
			if (!AppPreferences.getInstance(this).isRated() 
					&& AppPreferences.getInstance(this).getRatedPotentialCount() % 15 == 0) {
				RateDialog.a(this);
			} else {
				AdDialog.a(this);
			}
			AppPreferences.getInstance(this).setRatedPotentialCount(
					AppPreferences.getInstance(this).getRatedPotentialCount() + 1);
		}
		
		super.onDestroy();
	}

	/**
	 * Returns null when listing fails or when Config.imageAssetPath is empty.
	 */
	private String pickRandomImagePath() {
		try {
			String[] list = getAssets().list(Config.imageAssetPath);
			if (list != null && list.length > 0) {
				Random rnd = new Random();
				
				int img;
				
				if (AppPreferences.getInstance(this).isAllImages()) {
					// With all images allowed the pick covers 1 to list.length; otherwise it
					// covers 1 to list.length - 3, so a listing of 10 gives 1 to 7.
					img = rnd.nextInt(list.length) + 1;
				} else {
					img = rnd.nextInt(list.length - 3) + 1;
				}
				
				for (String path : list) {
					if (path.equals(img + ".jpg")) {
						return Config.imageAssetPath + "/" + path;
					}
				}
				// Falls back to 1.jpg when no file is named after the picked number.
				return Config.imageAssetPath + "/" + "1.jpg";
			}
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * Image source 1 uses the alarm's asset path and 2 its file path; 3 and any other value pick a
	 * random asset.
	 */
	private void setupPuzzle() {
		switch (alarm.getImageSource()) {
		case 1:
			fromAssets = true;
			imagePath = alarm.getAssetsPath();
			break;
		case 2:
			fromAssets = false;
			imagePath = alarm.getFilePath();
			break;
		case 3:
			fromAssets = true;
			imagePath = pickRandomImagePath();
			break;
		default:
			fromAssets = true;
			imagePath = pickRandomImagePath();
		}

		// Must run before layoutPieces, which reads puzzlePieces.
		puzzlePieces = loadPieces();

		final GrayscaleBitmapSource puzzleBitmap = new GrayscaleBitmapSource(
				this, imagePath, Config.puzzleImageWidth,
				Config.puzzleImageHeight, 0, 0, fromAssets);

		puzzleTexture = new org.anddev.andengine.f.c.a.a.a_2(Config.maxTextureSize / 2, Config.maxTextureSize / 2,
				org.anddev.andengine.f.c.b.b.RGBA_8888, org.anddev.andengine.f.c.f.b);

		puzzleRegion = org.anddev.andengine.f.c.a.a.b.a(puzzleTexture, puzzleBitmap,
				0, 0);

		mEngine.h()
				.a(puzzleTexture);
		

		// Runs before puzzleBg is built, because it sets the size passed to f and g below.
		layoutPieces();
		org.anddev.andengine.d.f.d puzzleBg = new org.anddev.andengine.d.f.d(Config.puzzleOffsetX,	Config.puzzleOffsetY, puzzleRegion );
		
		puzzleBg.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		puzzleBg.d(.30f);
		// Receives the same puzzleWidth and puzzleHeight that the piece bitmaps were scaled to.
		puzzleBg.f(puzzleWidth);
		puzzleBg.g(puzzleHeight);
		scene.b(puzzleBg);

		Random random = new Random();

		for (PieceSprite sprite : pieceSprites) {
			// The range is 0 inclusive to screenWidth minus scatterMargin exclusive; Random.nextInt
			// throws unless that difference is positive.
			float pieceX = random.nextInt(Config.screenWidth	- Config.scatterMargin);
			float pieceY = random.nextInt(Config.screenHeight	- Config.scatterMargin);
			sprite.a_(pieceX, pieceY);
			scene.b(sprite);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onStop() {
		super.onStop();
		// Clearing active here lets the next alarm start a new instance instead of being turned
		// away in onCreate.
		WakeLockManager.release();
		active = false;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK returns false without reaching super.onKeyDown; every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The alarm is snoozed only when AlarmScheduler.alarmSetFlag is set. finishAfterSnooze passes
	 * true, so that path always finishes.
	 */
	private void finishIfRequested(boolean forceFinish) {
		if (AlarmScheduler.alarmSetFlag) {
			AlarmScheduler
					.snoozeAlarm(this, this.alarm);
		}
		if (forceFinish) {
			finish();
		}
	}

	/**
	 * Used by the duplicate-instance branch in onCreate and by the close button.
	 */
	final void finishActivity() {
		finish();
	}
}
