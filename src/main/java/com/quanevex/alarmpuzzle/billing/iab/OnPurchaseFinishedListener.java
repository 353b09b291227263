package com.quanevex.alarmpuzzle.billing.iab;

/**
 * Called when a purchase flow has finished; setCallback gives the callback to run on success.
 */
public interface OnPurchaseFinishedListener {
	void setCallback(PurchaseCallback callback);

	void onPurchaseFinished(IabResult result, Purchase purchase);
}
