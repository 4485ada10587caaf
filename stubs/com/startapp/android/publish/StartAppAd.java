// Stand-in for the StartApp SDK's StartAppAd: it shows no ads on resume or on back.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
