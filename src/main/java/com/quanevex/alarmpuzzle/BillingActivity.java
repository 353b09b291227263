/*
 * Has its subclasses fetch a BillingHelper in onCreate and send every activity result to that
 * helper instead of the superclass.
 */
package com.quanevex.alarmpuzzle;

import android.content.Intent;
import android.os.Bundle;

import com.quanevex.alarmpuzzle.billing.BillingHelper;

public abstract class BillingActivity extends PuzzleGameActivity {

    protected BillingHelper billing;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Stays null until onCreate runs.
        billing   = BillingHelper.getInstance(this);
    }

    // Results are handed only to the billing helper.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        billing.handleActivityResult(requestCode, resultCode, data);
    }

}
