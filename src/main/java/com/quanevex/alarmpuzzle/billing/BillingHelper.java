/*
 * Wraps an in-app billing helper for three products keyed "gallery", "no_ads" and "all_images".
 * The constructor builds a public key, starts asynchronous setup, stores the setup result in a
 * static field and, on success, queries the inventory, turning on the matching AppPreferences flag
 * for each owned product. Purchases start in launchPurchaseFlow, which refuses to launch unless
 * that stored setup result succeeded, and finish in purchaseListener, which checks the developer
 * payload and notifies the caller's PurchaseCallback. Activity results must be passed to
 * handleActivityResult so the underlying helper can deliver them.
 */
package com.quanevex.alarmpuzzle.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quanevex.alarmpuzzle.AppPreferences;
import com.quanevex.alarmpuzzle.R;
import com.quanevex.alarmpuzzle.billing.iab.IabHelper;
import com.quanevex.alarmpuzzle.billing.iab.IabResult;
import com.quanevex.alarmpuzzle.billing.iab.Inventory;
import com.quanevex.alarmpuzzle.billing.iab.OnPurchaseFinishedListener;
import com.quanevex.alarmpuzzle.billing.iab.OnSetupFinishedListener;
import com.quanevex.alarmpuzzle.billing.iab.Purchase;
import com.quanevex.alarmpuzzle.billing.iab.PurchaseCallback;
import com.quanevex.alarmpuzzle.billing.iab.QueryInventoryFinishedListener;

public class BillingHelper {
	static final String TAG = BillingHelper.class.getName();
	Context context;
	private static BillingHelper instance;

	/**
	 * Builds a fresh helper, which restarts billing setup, whenever no instance is held or the
	 * last recorded setup did not succeed.
	 */
	public static BillingHelper getInstance(Context context) {
		if (instance == null || !setupResult.isSuccess())
			return new BillingHelper(context);
		else {
			return instance;
		}
	}

	IabHelper helper;
	/**
	 * Written by the setup callback and read by getInstance, isSetupSuccessful and
	 * showSettingError; it stays null until the first setup completes.
	 */
	static IabResult setupResult;
	QueryInventoryFinishedListener queryListener = new QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Each product flag is only ever set to true here; a product that is missing or fails
			// isOwned leaves its preference unchanged.
			if (isOwned(inventory, "gallery")) {
				AppPreferences.getInstance(context).setGalleryEnabled(true);
			}

			if (isOwned(inventory, "no_ads")) {
				AppPreferences.getInstance(context).setNoAds(true);
			}

			if (isOwned(inventory, "all_images")) {
				AppPreferences.getInstance(context).setAllImages(true);
			}

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}

		private boolean isOwned(Inventory inventory, String sku) {
			Purchase purchase = inventory.getPurchase(sku);
			// A purchase counts as owned when it exists, its state equals 0 and its payload
			// matches getPayload().
			return purchase != null && purchase.getPurchaseState() == 0 && verifyPayload(purchase);
		}
	};

	// Callback for when a purchase is finished
	OnPurchaseFinishedListener purchaseListener = new OnPurchaseFinishedListener() {
		// Holds one callback at a time; each launchPurchaseFlow replaces it, so only the most
		// recent caller is notified.
		PurchaseCallback	flowCallback;

		@Override
		public void setCallback(PurchaseCallback callback) {
			this.flowCallback = callback;
		}

		@Override
		public void onPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				showError(context.getString(R.string.purchase_failure)+" "+result);
				return;
			}

			// Rejects a purchase whose developer payload differs from the one sent in
			// launchPurchaseFlow, showing an authentication error instead of notifying the caller.
			if (!verifyPayload(purchase)) {
				showError(context.getString(R.string.purchase_authentication_error));
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// All three known SKUs notify the callback the same way; any other SKU is logged as
			// successful but notifies no one.
			if (purchase.getSku().equals("no_ads")) {
				Log.d(TAG, "Ads was removed");
				if (flowCallback!=null) {
					flowCallback.onPurchased();
				}
			}
			else if (purchase.getSku().equals("gallery")) {
				Log.d(TAG, "Gallery was bought");
				if (flowCallback!=null) {
					flowCallback.onPurchased();
				}
			}
			else if (purchase.getSku().equals("all_images")) {
				Log.d(TAG, "All images were bought");
				if (flowCallback!=null) {
					flowCallback.onPurchased();
				}
			}
		}
	};

	private BillingHelper(Context context) {
		this.context = context;

		// The public key is assembled from several parts
		String base64EncodedPublicKey =
				"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArklRA4XDA2n7/"
						+ buildKeyPart(5)
						+ BillingKeys.encodedKey
						+ "rnxX3NUbqLoaUR/5GSmmfco/c2fJAHJPLJ/nz3rIXKqeh26BhLnUCpvL6wN0H6nM2fcwIDAQAB"
						+ "";

		// Create the helper, passing it our context and the public key to verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		// The key is concatenated from a literal prefix, buildKeyPart(5), BillingKeys.encodedKey
		// and a literal suffix; the helper uses the whole string to verify purchase signatures, so
		// the pieces must stay in this order.
		helper = new IabHelper(context, base64EncodedPublicKey);

		// Debug logging stays off
		helper.enableDebugLogging(false);
		// Start setup; the listener is called once setup completes.
		Log.d(TAG, "Starting setup.");
		helper.startSetup(new OnSetupFinishedListener() {
			@Override
			public void onSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// Save setup result
				setupResult = result;
				// Inventory is queried only after a successful setup; after a failure, purchases
				// are refused until a new helper is created through getInstance.
				if (!result.isSuccess()) {
					Log.d(TAG,"Problem setting up in-app billing: " + result);
				} else {
					Log.d(TAG, "Setup successful. Querying inventory.");
					helper.queryInventoryAsync(queryListener);
				}
			}
		});
	}

	/**
	 * Returns the first literal for part 5 and a different literal for any other value; the
	 * constructor passes 5.
	 */
	private String buildKeyPart(int part) {
		if (part == 5) {
			return "PFNtf+IwhGi1djd6d00SApw39RfeeblB7G8IrTIwOPeymWrxYUOzylAn2W42GUDjC7HlN6mF88vYxNrjgsRV6gsDWu06QXEvuJXlo7NZmqtk4TKVPERSw+H6"
					+ "71oPpnO4fL97i+bz237QzXuDmAN9Srjf/";
		}
		return "PJNtf+IwhGi1djd6d11SApw39RfeeblB7G8IrTIwOPeymWrxYUOzylBn2W42GUDjC7HlN7mF76vYxNrjdsRV6gsDWu16QXEvuJXlo7NZmqtk4TKVPERSw+H6"
				+ "72oPpnO4fL57i+bz257QzXiDmAN9Brgh/";
	}

	/**
	 * Appends the stored setup message, so it expects setupResult to have been set by a completed
	 * setup.
	 */
	public void showSettingError() {
		// Show error
		this.showError(context.getString(R.string.purchase_setting_error)+" "+ setupResult.getMessage());
	}

	public void showError(String message) {
		Log.e(TAG, "**** Billing Error: " + message);
		this.showAlert("Error. " + message);
	}

	void showAlert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Compares the purchase's developer payload with the fixed string from getPayload;
	 * launchPurchaseFlow sends that same string, so purchases started there match.
	 */
	boolean verifyPayload(Purchase purchase) {
		String payload = purchase.getDeveloperPayload();
		return payload.equals(getPayload());
	}

	private boolean isSetupSuccessful() {
		return setupResult.isSuccess();
	}

	public void buyGallery(Activity activity, PurchaseCallback flowCallback) {
		launchPurchaseFlow(activity, "gallery", flowCallback);
	}

	public void buyNoAds(Activity activity, PurchaseCallback flowCallback) {
		launchPurchaseFlow(activity, "no_ads", flowCallback);
	}

	public void buyAllImages(Activity activity, PurchaseCallback flowCallback) {
		launchPurchaseFlow(activity, "all_images", flowCallback);
	}

	private void launchPurchaseFlow(Activity activity, String type, PurchaseCallback flowCallback) {
		try {
			// Check if setup were successful
			if (!this.isSetupSuccessful()) {
				this.showSettingError();
				return;
			}
			// The callback is set before launching so the listener already holds it when the
			// purchase finishes.
			purchaseListener.setCallback(flowCallback);
			helper.launchPurchaseFlow(activity, type, 10003, purchaseListener, getPayload());

		} catch (IllegalStateException ise) {
			Log.e(TAG, ise.toString());
			showError(context.getString(R.string.purchase_operation_in_progress));
		}
	}

	private String getPayload() {
		return "bla-bla-bla";
	}

	/**
	 * Forwards the activity result unchanged; the helper completes the flow started with request
	 * code 10003 from here and then calls purchaseListener.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onHandleActivityResult(" + requestCode + "," + resultCode + "," + data);
		helper.handleActivityResult(requestCode, resultCode, data);
	}
}
