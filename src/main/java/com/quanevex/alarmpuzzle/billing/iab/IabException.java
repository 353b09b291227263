package com.quanevex.alarmpuzzle.billing.iab;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
	IabResult result;

	/**
	 * Constructs an IabException with the given IAB result
	 * and underlying exception.
	 *
	 * @param r     The IAB result (usually an error result) that triggered
	 *              this exception.
	 * @param cause The underlying exception that caused it (can be null).
	 */
	public IabException(IabResult r, Exception cause) {
		super(r.getMessage(), cause);
		this.result = r;
	}

	/**
	 * Constructs an IabException with the given response code, message
	 * and underlying exception.
	 *
	 * @param response The response code that caused the exception.
	 * @param message  The message description of the response code.
	 * @param cause    The underlying exception.
	 */
	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	/**
	 * Constructs an IabException with the given response code and message.
	 */
	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	/**
	 * Returns the IAB result (error) that signaled the failure.
	 */
	public IabResult getResult() {
		return result;
	}

	/**
	 * Constructs an IabException with the given result.
	 */
	public IabException(IabResult r) {
		this(r, null);
	}
}
