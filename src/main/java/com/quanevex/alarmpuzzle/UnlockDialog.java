package com.quanevex.alarmpuzzle;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quanevex.alarmpuzzle.billing.iab.PurchaseCallback;
import com.quanevex.alarmpuzzle.dialog.listener.ConfirmListener;

/**
 * Asks to unlock the gallery. The buy button buys it through the screen's own billing helper;
 * listener.onConfirm runs only when the purchase succeeds.
 */
public class UnlockDialog {

	public static void show(final BillingActivity activity, final ConfirmListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.unlock_title)
				.setMessage(R.string.unlock_message)
				.setPositiveButton(R.string.dialog_buy, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.billing.buyGallery(activity, new PurchaseCallback() {
							@Override
							public void onPurchased() {
								listener.onConfirm();
							}
						});
					}
				})
				.setNegativeButton(R.string.dialog_close, null)
				.show();
	}
}
