package com.quanevex.alarmpuzzle.dialog.listener;

/**
 * Called when the user's choice in a dialog has gone through.
 */
public interface ConfirmListener {
	void onConfirm();
}
