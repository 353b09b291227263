/*
 * Receives the uri an AlarmPreference picks, in place of saving it.
 */
package com.quanevex.alarmpuzzle.ui;

import android.net.Uri;

public interface UriPickListener {
	void onUriPicked(Uri uri);
}
