/*
 * Stand-in for MobileCore's ad SDK, which no registry serves here. Its slider shows no ads: it
 * only sets the activity's content view, which is what the app relies on it for.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {

	public enum LOG_TYPE { DEBUG }

	private static final Slider SLIDER = new Slider();

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
		Log.i("MobileCore", "init");
	}

	public static Slider getSlider() {
		return SLIDER;
	}

	public static class Slider {

		public void setContentViewWithSlider(Activity activity, int layoutId, int sliderRawId) {
			activity.setContentView(layoutId);
		}
	}
}
