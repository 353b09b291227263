package com.quanevex.alarmpuzzle.billing.iab;

/**
 * Called when the inventory query has finished.
 */
public interface QueryInventoryFinishedListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
