/*
 * Represents one selectable image tile in AssetsImagePickerActivity. The constructor builds
 * companion objects of type d from the activity's selectorTexture, frameTexture and, for locked
 * tiles, buyTexture, and hands them to activity.scene.b. On a touch release, a locked tile starts
 * the all-images purchase. On success, that purchase stores the flag and unlocks every tile in
 * itemsByPath. An unlocked tile instead writes its path into activity.alarm without rescheduling,
 * marks only the matching tiles selected, and finishes the activity with the path under "ASSETS".
 */
package com.quanevex.alarmpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.Iterator;

import com.quanevex.alarmpuzzle.billing.iab.PurchaseCallback;
import com.quanevex.alarmpuzzle.ui.Config;

import org.anddev.andengine.d.f.d;
import org.anddev.andengine.e.a.a_2;
import org.anddev.andengine.f.c.d.b;

class AssetsPickerItem extends d {
	final AssetsImagePickerActivity activity;
	private boolean selected = false;
	private d selectionSprite;
	private d shadowSprite;
	private String assetPath = null;
	d lockSprite;
	/**
	 * This flag is true while the tile is locked behind the purchase. lockSprite is only created
	 * when the flag was true at construction.
	 */
	private boolean extraEnabled;

	public String getAssetPath() {
		return assetPath;
	}

	public boolean isExtraEnabled() {
		return extraEnabled;
	}

	/**
	 * The flag clears at once, but lockSprite.j() is queued through activity.runOnUpdateThread
	 * instead of being called here. Tiles built unlocked have a null lockSprite, so nothing is
	 * queued for them.
	 */
	public void dismissExtra() {
		this.extraEnabled = false;

		if (lockSprite != null) {
			this.activity.runOnUpdateThread(new Runnable() {
				public void run() {
					lockSprite.j();
				}
			});
		}
	}

	/**
	 * @param pX
	 * @param pY
	 * @param pTextureRegion
	 */
	public AssetsPickerItem(AssetsImagePickerActivity mainActivity, float pX,
			float pY, b pTextureRegion, String assetPath,
			boolean selected, boolean extraEnabled) {
		super(pX, pY, pTextureRegion);
		this.activity = mainActivity;
		this.assetPath = assetPath;
		this.extraEnabled = extraEnabled;
		// The selection and frame objects share one position, offset from the tile by
		// Config.shadowOffsetX and Config.shadowOffsetY.
		this.selectionSprite = new d(pX - Config.shadowOffsetX,
				pY - Config.shadowOffsetY, this.activity.selectorTexture.m());
		this.shadowSprite = new d(pX - Config.shadowOffsetX,
				pY - Config.shadowOffsetY, this.activity.frameTexture.m());
		setSelected(selected);
		// scene.b is called in this order: shadow, tile, selection, then lock.
		mainActivity.scene.b(this.shadowSprite);
		mainActivity.scene.b(this);
		mainActivity.scene.b(this.selectionSprite);
		if (extraEnabled) {
			lockSprite = new d(Config.knobX + pX, Config.knobY + pY,
					this.activity.buyTexture.m());
			mainActivity.scene.b(this.lockSprite);
		}
	}

	@Override
	public boolean a(a_2 pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
        // Only ACTION_UP triggers selection. Every event, including ignored ones, returns true.
        switch (pSceneTouchEvent.e()) {
		case MotionEvent.ACTION_UP:
			selectAsset(assetPath);
			break;
		default:
			break;
        }
		return true;
	}

	/**
	 * Clears the lock on every item in itemsByPath, not just this one.
	 */
	final void refreshAll() {
		Iterator<AssetsPickerItem> i = activity.itemsByPath.values().iterator();
		while (i.hasNext()) {
			AssetsPickerItem ai = i.next();
			ai.dismissExtra();
		}
	}
	private void selectAsset(final String item) {
		// A locked tile only starts the purchase; the current selection and the alarm are left
		// unchanged.
		if (isExtraEnabled()) {
			activity.billing.buyAllImages(activity, new PurchaseCallback() {
				@Override
				public void onPurchased() {
					{
					   AppPreferences.getInstance(activity).setAllImages(true);
					   refreshAll();
					}
				}
			});
		} else if (!item.equals(activity.alarm.getAssetsPath())) {
			activity.alarm.setAssetsPath(item);
			// Passing false makes updateAlarm write the row without calling scheduleAlarm.
			AlarmScheduler.updateAlarm(activity, activity.alarm,false);
			Iterator<AssetsPickerItem> i = activity.itemsByPath.values().iterator();
			while (i.hasNext()) {
				AssetsPickerItem ai = i.next();
				// This sets the flag on the tile whose path equals item and clears it on every
				// other tile.
				ai.setSelected(ai.getAssetPath().equals(item));
			}
			Intent data = new Intent();
			data.putExtra("ASSETS",
					activity.alarm.getAssetsPath());
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		if (this.selected) {
			this.selectionSprite.b(true);
		} else {
			this.selectionSprite.b(false);
		}
	}
}
