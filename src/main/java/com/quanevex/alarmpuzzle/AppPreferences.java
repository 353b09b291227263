/*
 * Holds one process-wide instance that wraps a private SharedPreferences file named from the
 * package name plus "_ALARM_PUZZLE". The file stores four boolean flags (gallery, no-ads,
 * all-images, rated) and two integer counters. The preferences handle is fetched on the first
 * getPreferences call and cached. Every setter writes with commit, which is synchronous, so the
 * value is on disk when the setter returns. A missing key reads as false or 0, except the
 * rated-potential count, which defaults to 1.
 */
package com.quanevex.alarmpuzzle;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences 
{
	private Context context;
	public static final String ALARMPUZZLE_PREFERENCES = "ALARM_PUZZLE";
	public static final String ALL_IMAGES_KEY = "all_images_key";
	public static final String GALLERY_KEY = "gallery_key";
	public static final String NO_ADS_KEY = "no_ads_key";
	public static final String ADS_COUNTS_KEY = "ads_counts_key";
	public static final String RATED_POTENTIAL_COUNT_KEY = "rated_potential_count_key";
	public static final String RATED_KEY = "rated_key";
	
	private static AppPreferences instance;
	private AppPreferences(Context context) {
		// The passed context is replaced by its application context, so an Activity handed in here
		// is not kept alive by the instance.
		this.context = context.getApplicationContext();
	}

	/**
	 * The application context of the first context passed is kept for the life of the process;
	 * contexts passed later are ignored.
	 */
	public static AppPreferences getInstance(Context context) {
		if (AppPreferences.instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	/**
	 * This stays null until the first getPreferences call. After that, every accessor reuses the
	 * same object.
	 */
	private SharedPreferences preferences;

	public SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = context.getSharedPreferences(context.getPackageName()+"_"+
					ALARMPUZZLE_PREFERENCES,
					Context.MODE_PRIVATE);

		}
		return preferences;
	}

	public boolean isGalleryEnabled()
	{
		return getFlag(GALLERY_KEY);
	}

	public void setGalleryEnabled(boolean value)
	{
		putFlag(GALLERY_KEY,value);
	}
	
	public boolean isNoAds()
	{
		return getFlag(NO_ADS_KEY);
	}

	public void setNoAds(boolean value)
	{
		putFlag(NO_ADS_KEY,value);
	}
	
	public boolean isAllImages()
	{
		return getFlag(ALL_IMAGES_KEY);
	}

	public void setAllImages(boolean value)
	{
		putFlag(ALL_IMAGES_KEY,value);
	}

	
	/**
	 * A fresh install has no keys, so gallery, no-ads and all-images all read as false.
	 */
	private boolean getFlag(String key)
	{
		SharedPreferences preferences = getPreferences();
		return preferences.getBoolean(key, false);
	}

	private void putFlag(String key, boolean value)
	{
		SharedPreferences preferences = getPreferences();
		SharedPreferences.Editor editor = preferences.edit();	
		editor.putBoolean(key, value);
		// commit writes synchronously and returns whether it succeeded. That boolean is dropped
		// here.
		editor.commit();
	}

	public int getAdsCount()
	{
		SharedPreferences preferences =getPreferences();
		return preferences.getInt(ADS_COUNTS_KEY, 0);
	}

	public void setAdsCount(int value)
	{
		SharedPreferences preferences =getPreferences();
		SharedPreferences.Editor editor = preferences.edit();	
		editor.putInt(ADS_COUNTS_KEY, value);
		editor.commit();
	}
	
	public int getRatedPotentialCount()
	{
		SharedPreferences preferences =getPreferences();
		// The default is 1, not 0, so an unset count reads as 1.
		return preferences.getInt(RATED_POTENTIAL_COUNT_KEY, 1);
	}

	public void setRatedPotentialCount(int value)
	{
		SharedPreferences preferences =getPreferences();
		SharedPreferences.Editor editor = preferences.edit();	
		editor.putInt(RATED_POTENTIAL_COUNT_KEY, value);
		editor.commit();
	}
	
	public boolean isRated()
	{
		SharedPreferences preferences =getPreferences();
		return preferences.getBoolean(RATED_KEY, false);
	}
	/**
	 * setRated writes RATED_KEY directly rather than going through putFlag, but it has the same
	 * commit behaviour.
	 */
	public void setRated(boolean value)
	{
		SharedPreferences preferences =getPreferences();
		SharedPreferences.Editor editor = preferences.edit();	
		editor.putBoolean(RATED_KEY, value);
		editor.commit();
	}
		
}
