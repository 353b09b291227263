package com.quanevex.alarmpuzzle.billing.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store holds, by sku.
 */
public class Inventory {
	Map<String, Purchase> purchases;

	public Inventory(Map<String, Purchase> purchases) {
		this.purchases = new HashMap<String, Purchase>(purchases);
	}

	/** Returns the purchase of sku, or null when it is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
