/*
 * Stand-in for BugSense's crash-report SDK, which no registry serves here. It only logs the
 * session calls that the app makes; nothing is reported anywhere.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSenseHandler", "session started");
	}

	public static void closeSession(Context context) {
		Log.i("BugSenseHandler", "session closed");
	}
}
