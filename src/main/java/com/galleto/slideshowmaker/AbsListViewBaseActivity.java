package com.galleto.slideshowmaker;

import android.widget.AbsListView;

/**
 * Base of the screens that show pictures in a list or grid.
 */
public class AbsListViewBaseActivity extends BaseActivity {

	protected AbsListView listView;

}
