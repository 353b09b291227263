package com.quanevex.alarmpuzzle.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanevex.alarmpuzzle.AppPreferences;
import com.quanevex.alarmpuzzle.R;
import com.quanevex.alarmpuzzle.billing.BillingHelper;
import com.quanevex.alarmpuzzle.billing.iab.PurchaseCallback;

/**
 * Dialog-styled screen offering to remove the ads, started only while the no_ads purchase is not
 * owned. Buying goes through a billing helper of its own; the other button closes.
 */
public class AdDialog extends Activity {

	private BillingHelper billing;

	public static void a(Activity activity) {
		if (!AppPreferences.getInstance(activity).isNoAds()) {
			activity.startActivity(new Intent(activity, AdDialog.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billing = BillingHelper.getInstance(this);
		setTitle(R.string.ad_title);
		setContentView(R.layout.dialog_screen);
		((TextView) findViewById(R.id.dialog_message)).setText(R.string.ad_message);
		Button buy = (Button) findViewById(R.id.dialog_ok);
		buy.setText(R.string.dialog_buy);
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billing.buyNoAds(AdDialog.this, new PurchaseCallback() {
					@Override
					public void onPurchased() {
						AppPreferences.getInstance(AdDialog.this).setNoAds(true);
						finish();
					}
				});
			}
		});
		findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Results are handed to the billing helper, as BillingActivity does.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		billing.handleActivityResult(requestCode, resultCode, data);
	}
}
