/*
 * Exercises the purchases for the gallery, the extra bundled pictures and no ads, and the ad and
 * rate screens shown when the home screen closes. The billing client answers each purchase flow at
 * once. The purchase is unpaid unless IabHelper.approvePurchases(true) has been called; in that
 * case it is kept in the client's static store and reported as a success. Each test first checks
 * the unpaid path, then approves and repeats. It reads the outcome from AppPreferences, the alarm
 * in storage and the activities' shadows.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.quanevex.alarmpuzzle.ad.AdDialog;
import com.quanevex.alarmpuzzle.billing.BillingHelper;
import com.quanevex.alarmpuzzle.billing.iab.IabHelper;
import com.quanevex.alarmpuzzle.dialog.RateDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.anddev.andengine.d.b_2;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PurchaseJobsTest extends AppTestBase {

	@Test
	public void startingAScreenTurnsOwnedPurchasesIntoFlags() {
		// RateDialog only serves as an activity to host the billing calls.
		Activity a = Robolectric.buildActivity(RateDialog.class).setup().get();
		BillingHelper billing = BillingHelper.getInstance(a);
		IabHelper.approvePurchases(true);
		billing.buyGallery(a, null);
		billing.buyNoAds(a, null);
		billing.buyAllImages(a, null);
		AppPreferences prefs = AppPreferences.getInstance(a);
		// Buying with approval fills the billing store but sets none of the preference flags.
		assertFalse(prefs.isGalleryEnabled() || prefs.isNoAds() || prefs.isAllImages());

		// Starting the home screen is what turns the owned purchases into the three flags.
		Robolectric.buildActivity(AlarmActivity.class).setup();
		assertTrue(prefs.isGalleryEnabled());
		assertTrue(prefs.isNoAds());
		assertTrue(prefs.isAllImages());
	}

	@Test
	public void theGalleryUnlocksOnlyWhenBoughtThenItsPictureIsUsed() throws Exception {
		ImagePickerActivity a = Robolectric.buildActivity(ImagePickerActivity.class,
				new Intent().putExtra("ALARM_ID", 1)).setup().get();
		buyThroughUnlockDialog(a);
		// Unapproved, the purchase fails: the error dialog shows, the flag stays off and no picker
		// is started.
		assertTrue(String.valueOf(shadowOf(latestDialog()).getMessage()).startsWith("Error. The purchase failed: "));
		assertFalse(AppPreferences.getInstance(a).isGalleryEnabled());
		assertNull(shadowOf(a).getNextStartedActivity());

		IabHelper.approvePurchases(true);
		buyThroughUnlockDialog(a);
		assertTrue(AppPreferences.getInstance(a).isGalleryEnabled());
		// Once the gallery is bought, a picker is launched for a result with ACTION_PICK.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A real 8x8 PNG in the cache directory gives the returned URI a file that can be loaded.
		File file = new File(a.getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri picture = Uri.fromFile(file);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// Lets the picture loading finish before the alarm and the sprites are checked.
		idle(20);
		// Source 2 with the URI string as the file path; the picture sprite then shows and the
		// cycle sprite hides.
		assertEquals(2, AlarmScheduler.getAlarm(a, 1).getImageSource());
		assertEquals(picture.toString(), AlarmScheduler.getAlarm(a, 1).getFilePath());
		assertTrue(a.imageSprite.isVisible());
		assertFalse(a.cycleSprite.isVisible());
	}

	/** Taps the "Gallery" label, then the unlock dialog's buy button. */
	private static void buyThroughUnlockDialog(Activity a) {
		// The Gallery label's position. Idling lets the unlock dialog appear before its button is
		// read.
		tap(a, 103, 640);
		idle(20);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the buy click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theThirdRowOfPicturesUnlocksOnlyWhenAllImagesAreBought() {
		AssetsImagePickerActivity a = Robolectric.buildActivity(AssetsImagePickerActivity.class,
				new Intent().putExtra("ALARM_ID", 1)).setup().get();
		int locked = 0;
		for (Object o : a.itemsByPath.values()) {
			AssetsPickerItem item = (AssetsPickerItem) o;
			// Only the items whose g() is 430 are marked extra, and only those have their lock
			// sprite in the scene; there are three.
			assertEquals(item.g() == 430, item.isExtraEnabled());
			assertEquals(item.isExtraEnabled(), attached(a.scene, item.lockSprite));
			locked += item.isExtraEnabled() ? 1 : 0;
		}
		assertEquals(3, locked);
		// Kept to show that a failed purchase leaves the alarm's picture as it was.
		String before = AlarmScheduler.getAlarm(a, 1).getAssetsPath();

		// Tapping a locked item starts the all-images purchase instead of choosing the picture.
		tap(a, 90, 515);
		idle(20);
		assertTrue(String.valueOf(shadowOf(latestDialog()).getMessage()).startsWith("Error. The purchase failed: "));
		assertEquals(before, AlarmScheduler.getAlarm(a, 1).getAssetsPath());
		assertFalse(a.isFinishing());
		assertFalse(AppPreferences.getInstance(a).isAllImages());

		IabHelper.approvePurchases(true);
		tap(a, 90, 515);
		idle(20);
		assertTrue(AppPreferences.getInstance(a).isAllImages());
		// After buying, the picker stays open and every item is unlocked with its lock sprite
		// removed from the scene.
		assertFalse(a.isFinishing());
		for (Object o : a.itemsByPath.values()) {
			AssetsPickerItem item = (AssetsPickerItem) o;
			assertFalse(item.isExtraEnabled());
			assertFalse(attached(a.scene, item.lockSprite));
		}
	}

	private static boolean attached(b_2 parent, b_2 child) {
		// Compares by identity over indexes 0 to parent.i() - 1.
		for (int i = 0; i < parent.i(); i++)
			if (parent.b(i) == child)
				return true;
		return false;
	}

	@Test
	public void leavingHomeShowsTheAdScreenOrEveryFifteenthTimeTheRateScreen() {
		AppPreferences prefs = AppPreferences.getInstance(Robolectric.buildActivity(RateDialog.class).get());
		// One close of the home screen shows the ad screen and leaves the potential count at 2.
		assertEquals(AdDialog.class.getName(), leaveHome().getComponent().getClassName());
		assertEquals(2, prefs.getRatedPotentialCount());

		// At 15 the rate screen shows instead. Its OK marks the app rated and opens the market
		// page for this package.
		prefs.setRatedPotentialCount(15);
		Intent rate = leaveHome();
		assertEquals(RateDialog.class.getName(), rate.getComponent().getClassName());
		RateDialog r = Robolectric.buildActivity(RateDialog.class, rate).setup().get();
		r.findViewById(R.id.dialog_ok).performClick();
		assertTrue(prefs.isRated());
		Intent market = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.quanevex.alarmpuzzle"), market.getData());

		// 30 is again a multiple of 15, but once the app is rated the ad screen shows.
		prefs.setRatedPotentialCount(30);
		Intent ad = leaveHome();
		assertEquals(AdDialog.class.getName(), ad.getComponent().getClassName());
		AdDialog d = Robolectric.buildActivity(AdDialog.class, ad).setup().get();
		// Approved, the ad screen's OK buys no ads, after which closing home starts nothing.
		IabHelper.approvePurchases(true);
		d.findViewById(R.id.dialog_ok).performClick();
		assertTrue(prefs.isNoAds());
		assertNull(leaveHome());
	}

	private static Intent leaveHome() {
		// Runs the home screen through its whole life up to destroy, then returns the first
		// activity it started, or null.
		AlarmActivity home = Robolectric.buildActivity(AlarmActivity.class).setup().pause().stop().destroy().get();
		return shadowOf(home).getNextStartedActivity();
	}
}
