package com.quanevex.alarmpuzzle.billing.iab;

/**
 * Called when the billing setup has finished.
 */
public interface OnSetupFinishedListener {
	void onSetupFinished(IabResult result);
}
