/*
 * Reports whether the device has an active network, through a context held in a static field
 * shared by every instance.
 */
package com.galleto.slideshowmaker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnectio {

	static Context _context;

	public CheckInternetConnectio(Context context) {
		_context = context;

	}

	public boolean checkInterntConnection() {
		ConnectivityManager cm = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		// Any non-null active network counts as online; its connected state is not checked.
		if (ni != null) {
			return true;
		} else {
			return false;
		}
	}

}
