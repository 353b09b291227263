/*
 * Holds a base64 string piece that BillingHelper joins into its public key.
 */
package com.quanevex.alarmpuzzle.billing;

public class BillingKeys {
	static String encodedKey = "Ey5YZh6M3+4MEW9zGxEhpVeaqZSzv39w4GbX08o8Bg4FoYoWV37PcnMHvLbNeoo4FkMAtRO6PRQgwEZKz44CQY9mR6Lp0MbK5Yjzxh386a6/";

}
