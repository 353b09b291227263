package com.quanevex.alarmpuzzle.billing.iab;

/**
 * Exception carrying only a message, without a billing result.
 */
public class BillingException extends Exception {
	/**
	 * Constructs the exception with the given message.
	 *
	 * @param message A message about the error.
	 */
	public BillingException(String message) {
		super(message);
	}

	/**
	 * Constructs the exception without a message.
	 */
	public BillingException() {
	}
}
