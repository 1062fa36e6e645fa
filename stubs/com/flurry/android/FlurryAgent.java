/*
 * Stand-in for Flurry's analytics SDK, which no registry serves here. It only logs the calls that
 * the app makes; nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}

	public static void onPageView() {
		Log.i("FlurryAgent", "page view");
	}

	public static void logEvent(String event) {
		Log.i("FlurryAgent", "event " + event);
	}
}
