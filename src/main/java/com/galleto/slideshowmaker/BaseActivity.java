package com.galleto.slideshowmaker;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the screens that show pictures through the shared image loader.
 */
public class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

}
