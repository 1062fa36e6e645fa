/*
 * Stand-in for StartApp's ad SDK, which no registry serves here: how a load is answered.
 */
package com.startapp.android.publish;

public interface AdEventListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
