package com.quanevex.alarmpuzzle.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play in-app billing client: no store is reached. Setup succeeds, the
 * inventory is what this process's store holds (nothing at first), and every purchase flow is
 * answered unpaid unless a test has called approvePurchases(true). Answers come synchronously
 * through the listeners.
 */
public class IabHelper {
	private static final Map<String, Purchase> store = new HashMap<String, Purchase>();
	private static boolean approving;

	/** For tests only: whether later purchase flows are approved. */
	public static void approvePurchases(boolean approve) {
		approving = approve;
	}

	/** For tests only: back to unpaid answers and an empty store. */
	public static void reset() {
		approving = false;
		store.clear();
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnSetupFinishedListener listener) {
		listener.onSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(store));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String extraData) {
		if (!approving) {
			listener.onPurchaseFinished(new IabResult(1, "Purchase not approved."), null);
			return;
		}
		Purchase purchase = new Purchase(sku, 0, extraData);
		store.put(sku, purchase);
		listener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
	}

	/** Every flow is answered in launchPurchaseFlow, so no request of this client is pending. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
