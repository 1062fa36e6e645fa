package com.galleto.slideshowmaker;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of the Effect and Transition lists: one row of text per entry.
 */
public class fontAdapter extends ArrayAdapter<String> {

	public fontAdapter(Context context, String[] entries) {
		super(context, R.layout.fontadapter_screen, R.id.font_id, entries);
	}
}
