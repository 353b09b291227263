/*
 * Holds one store purchase: the sku, its purchase state (0 means purchased) and the developer
 * payload, all given to the constructor and read back through getters.
 */
package com.quanevex.alarmpuzzle.billing.iab;

/**
 * One purchase of an sku; purchase state 0 means purchased.
 */
public class Purchase {
	String sku;
	int purchaseState;
	String developerPayload;

	public Purchase(String sku, int purchaseState, String developerPayload) {
		this.sku = sku;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
