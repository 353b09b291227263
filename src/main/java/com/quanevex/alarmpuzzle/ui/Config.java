/*
 * Holds the UI's layout positions, sizes, text sizes and asset paths as mutable static fields that
 * callers read directly; the defaults fit a 480x800 layout. applyScreenLayout measures the
 * display's shorter side and, above 500 pixels, calls applyLargeLayout to overwrite most fields
 * with values about 3/2 larger and switch asset folders to gfx/720. Because the fields are read
 * directly, applyScreenLayout has to run before any code reads them. getFontFileName and
 * getTextSize check the default locale's language on every call.
 */
package com.quanevex.alarmpuzzle.ui;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public class Config {
	/**
	 * Lists four pieces, ids 0 to 3, each with the image_x and image_y where its part of the
	 * picture starts.
	 */
	public static String maskMapXml = "<mask_map>  <piece id='0' image_x='0' image_y='0'/> <piece id='1' image_x='154' image_y='0'/> <piece id='2' image_x='0' image_y='171'/> <piece id='3' image_x='153' image_y='171'/></mask_map> ";

	public static String fontFileDefault = "LuckiestGuy.ttf";
	public static String fontFileRussian = "LuckiestGuy1_ru.ttf";
	public static String getFontFileName() {
		// Only a Russian default locale gets the Russian font file; every other language, Italian
		// included, gets the default file.
		return ("ru".equals(Locale.getDefault().getLanguage()))? fontFileRussian : fontFileDefault; 
	}
	public static String appKey = "YOUR_API_KEY";
	
	/**
	 * Defaults for the 480x800 layout; applyLargeLayout replaces these and most fields below.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static int maxTextureSize = 1024;
	
	public static float puzzleOffsetX = 72;
	public static float puzzleOffsetY = 99;
	
	public static int puzzleImageWidth = 330;
	public static int puzzleImageHeight = 441;
	public static int scatterMargin = 165;
	public static int snapDistance = 15;
	
	public static float closeX = 325f;
	public static float closeY = 54f;
	
	public static int layoutWidth = 480;
	public static int boardSpacing = 130;
	public static int boardTop = 300;
	public static int boardX = 0;
	
	public static int fieldWidth = 480;
	public static int fieldTopMargin = 110;
	public static int fieldHeight = 470;
	public static int fieldPadding = 60;
	
	public static float pieceScale = 0.8f;
	public static float pieceBorderWidth = 3f;
	public static float pieceSpacing = 3f;
	
	public static int emitterX = 317;
	public static int emitterY = 79;
	public static int boardCount = 3;
	
	public static float previewX = 265;
	public static float previewY = 704;
	public static float previewMargin = 16;
	
	/**
	 * Evaluates to 706.
	 */
	public static float toggleX = 482+224;
	public static float toggleHeight = 104;
	public static float toggleTopY = 706;
	public static float toggleSpacing = 4;
	
	public static float dayRowY = 480+23;
	public static float dayRowX = 461;
	/**
	 * Copied from dayRowY once at class load, giving 503; applyLargeLayout changes neither value.
	 */
	public static float dayRowTop = dayRowY;
	public static float labelX = 320;
	public static float labelOffsetY = -2;
	
	public static int puzzleX = 272;
	public static int puzzleY = 361;
	public static int puzzleGap = 30;

	public static int thumbWidth = 120;
	public static int thumbHeight = 170;
	public static int thumbColumns = 3;

	public static String imageAssetPath = "gfx/720/images";
	public static String puzzleAssetPath = "gfx/480/puzzle/";
	public static String alarmAssetPath = "gfx/480/alarm/";
	public static String selectImageAssetPath = "gfx/480/selectimage/";
	public static String selectAssetsPath = "gfx/480/selectassets/";
	
	public static float assetScale = 1.0f;

	/**
	 * Computed once when the class loads, from the external storage directory at that moment.
	 */
	public static String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/alarm_puzzle";
	
	public static int clockX = 100;
	public static int clockY = 100;
	
	public static int dialogWidth = 300;
	public static int dialogHeight = 70;
	
	public static int timeLabelWidth = 179;
	public static int timeLabelHeight = 50;
	public static int labelRowY = 200;
	public static int labelRowHeight = 30;
	public static int toggleButtonX = 350;
	public static int toggleButtonY = 0;
	public static int dayButtonWidth = 104;
	public static int dayButtonHeight = 34;
	public static int dayButtonX = 150;
	public static int dayButtonY = 100;
	public static int dayButtonSize = 70;
	public static int dayButtonSpacing = 2;
	
	public static int saveButtonX = 315;
	public static int saveButtonY = 50;
	public static int cancelTextX = 19;
	public static int cancelTextY = 14+23;
	
	public static int hintX = 0;
	public static int hintY = 0;
	
	public static int bottomX = 200;
	public static int bottomY = 265;
	public static int bottomWidth = 388;
	public static int bottomHeight = 388;
	public static int centerX = 200;
	public static int centerY = 265;
	public static int dotSize = 6;
	public static int dotSpacing = 22;
	
	public static int spinnerX = 140;
	public static int spinnerY = 410;
	
	public static int hourX = 325;
	public static int hourY = 420;
	public static int hourHeight = 40;
	
	public static int minuteX = 280;
	public static int minuteY = 20;
	public static int minuteHeight = 40;
	
	public static int amPmTextSize = 28;
	public static int smallTextSize = 50;
	public static int largeTextSize = 76;
	public static int mediumTextSize = 36;
	public static int buttonTextSize = 56;
	
	public static int defaultText = 50;
	public static int russianText = 45;
	public static int labelTextSize = 30;
	
	public static int textureWidth = 256;
	public static int textureHeight = 256;
	public static float shadowOffsetX = 15f;
	public static float shadowOffsetY = 15f;

	public static float knobX = 58f;
	public static float knobY = 107f;
	public static float timeSubstrateX = 0f;
	public static float timeSubstrateY = 6f;
	public static int timeTextSize24Hour = 31;
	public static int timeTextSize12Hour = 26;
	public static float timeTextX = 8f;
	public static float snoozeX = 247f;
	public static float snoozeY = -3f;
	/**
	 * Copied at class load, so it holds 50 until applyLargeLayout reassigns it after changing
	 * smallTextSize.
	 */
	public static int baseTextSize = smallTextSize;
	
	public static void applyScreenLayout(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// Uses the shorter side so orientation doesn't matter: 720x1280 either way gives 720 and
		// picks the large layout, while 480x800 gives 480 and keeps the defaults; exactly 500 also
		// keeps them.
		int width = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
		if (width > 500) {
			applyLargeLayout();
		}
	}

	/**
	 * Scales most values by 3/2 with integer math that multiplies before dividing, so 480*3/2 is
	 * 720 and 2*3/2 is 3; dividing first would make 3/2 equal 1. Odd results truncate, e.g. 45*3/2
	 * is 67. Some values are set directly instead of scaled.
	 */
	private static void applyLargeLayout() {
		screenWidth = 480*3/2;
		screenHeight = 1184;
		maxTextureSize = 1024*2;

		puzzleOffsetX = 72*3/2;
		puzzleOffsetY = 143;

		puzzleImageWidth = 330*3/2;
		puzzleImageHeight = 441*3/2;
		scatterMargin = 165;
		snapDistance = 23;

		closeX = 498f;
		closeY = 49f;

		emitterX = 468;
		emitterY = 117;
		// Float 1.5, the same factor the integer fields use.
		assetScale = 3f/2f;
		
		layoutWidth = 480*3/2;
		boardSpacing = 130*3/2;
		boardTop = 300*3/2;
		boardX = 0;
		
		fieldWidth = 480*3/2;
		fieldTopMargin = 180;
		fieldHeight = 660;
		fieldPadding = 60*3/2;
		
		clockX = 100*3/2;
		clockY = 100*3/2;
		
		dialogWidth = 300*3/2;
		dialogHeight = 70*3/2;
		
		timeLabelWidth = 268;
		timeLabelHeight = 50*3/2;
		labelRowY = 200*3/2;
		labelRowHeight = 30*3/2;
		dayButtonSize = 70*3/2;
		dayButtonSpacing = 2*3/2;
		toggleButtonX = 525;
		toggleButtonY = 0*3/2;
		dialogWidth = 300*3/2;
		dialogHeight = 68*3/2;
		amPmTextSize = 42;
		defaultText = 50*3/2;
		russianText = 45*3/2;
		
		// Each size is its default times 1.5: 50 to 75, 76 to 114, 36 to 54, 56 to 84.
		smallTextSize = 75;
		largeTextSize = 114;
		mediumTextSize = 54;
		buttonTextSize = 84;
		dayButtonWidth = 156;
		dayButtonHeight = 51;
		dayButtonX = 225;
		dayButtonY = 150;
		minuteHeight = 60;
		hourHeight = 60;

		minuteX = 420;
		minuteY = 30;
		
		pieceBorderWidth = 3;
		pieceSpacing = 3;
		// The large layout uses four boards instead of three.
		boardCount = 4;
		
	    puzzleX = 435;
	    puzzleY = 529;
	    puzzleGap = 45;
	    thumbWidth = 180;
	    thumbHeight = 255;
	    thumbColumns = 3;

		imageAssetPath = "gfx/720/images";
		// Asset folders move from gfx/480 to gfx/720; imageAssetPath already pointed at gfx/720.
		puzzleAssetPath = "gfx/720/puzzle/";

		alarmAssetPath = "gfx/720/alarm/";
		selectImageAssetPath = "gfx/720/selectimage/";
		selectAssetsPath = "gfx/720/selectassets/";

		appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/alarm_puzzle";		
		
		textureWidth = 256*2;
		textureHeight = 256;
		
		// Scales by 5/3 rather than 3/2: 15*5/3 gives 25.
		shadowOffsetX = 15f*5f/3f;
		shadowOffsetY = 15f*5f/3f;
		
		knobX = 86f;
		knobY = 158f;
		timeSubstrateX = 0f;
		timeSubstrateY = 6f*3f/2f;
		timeTextSize24Hour = 31*3/2;
		timeTextSize12Hour = 26*3/2;
		// Float math: 8*3/2 gives 12.
		timeTextX = 8f*3/2f;
		snoozeX = 372f;
		snoozeY = -3f;
		// Must stay after the smallTextSize assignment above; otherwise baseTextSize would keep
		// the old 50 instead of 75.
		baseTextSize = smallTextSize;
	}

	/**
	 * Russian and Italian locales get russianText (45, or 67 after applyLargeLayout); every other
	 * language gets defaultText (50, or 75).
	 */
	public static int getTextSize() {
		return !"ru".equals(Locale.getDefault().getLanguage()) && !"it".equals(Locale.getDefault().getLanguage())
				? defaultText : russianText;
	}

	public static int getLabelTextSize() {
		return labelTextSize;
	}

}
