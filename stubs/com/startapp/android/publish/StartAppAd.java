/*
 * Stand-in for StartApp's ad SDK, which no registry serves here. A load answers at once with an
 * empty ad; showing it only logs, no ad is drawn.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String devId, String appId) {
		Log.i("StartAppAd", "init");
	}

	public void loadAd(AdEventListener listener) {
		Log.i("StartAppAd", "ad loaded");
		listener.onReceiveAd(new Ad());
	}

	public void showAd() {
		Log.i("StartAppAd", "ad shown");
	}
}
