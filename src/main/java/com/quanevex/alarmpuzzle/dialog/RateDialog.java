/*
 * Runs the rating prompt as a full activity on the shared dialog_screen layout, relabelling its OK
 * button in onCreate; only the rate path records anything in AppPreferences, while the close path
 * just finishes.
 */
package com.quanevex.alarmpuzzle.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanevex.alarmpuzzle.AppPreferences;
import com.quanevex.alarmpuzzle.R;

/**
 * Dialog-styled screen asking to rate the app. Rating opens the app's store page and records it;
 * the other button closes.
 */
public class RateDialog extends Activity {

	/**
	 * Checks no preference before starting the screen, so it opens even after setRated(true).
	 */
	public static void a(Activity activity) {
		activity.startActivity(new Intent(activity, RateDialog.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.rate_title);
		setContentView(R.layout.dialog_screen);
		((TextView) findViewById(R.id.dialog_message)).setText(R.string.rate_message);
		Button rate = (Button) findViewById(R.id.dialog_ok);
		rate.setText(R.string.rate_button);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market: uri opens this package's store page; setRated and finish come after
				// this call, so an exception thrown by startActivity would skip both.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				AppPreferences.getInstance(RateDialog.this).setRated(true);
				finish();
			}
		});
		findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
