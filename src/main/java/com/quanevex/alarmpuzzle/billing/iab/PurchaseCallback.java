package com.quanevex.alarmpuzzle.billing.iab;

/**
 * Called once a purchase has succeeded.
 */
public interface PurchaseCallback {
	void onPurchased();
}
