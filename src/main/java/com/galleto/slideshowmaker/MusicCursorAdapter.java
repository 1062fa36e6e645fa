/*
 * Fills each row of a list layout from a media-store audio cursor with the track's display name,
 * its length as minutes and seconds, and the date it was added in the device's date format. The
 * cursor supplies the rows, and bindView runs for each shown row on a view that may be reused.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.util.Date;

/**
 * Music list adapter: each track's name, length and the date it was added.
 */
public class MusicCursorAdapter extends ResourceCursorAdapter {

	/**
	 * Supplies the date format for the device's locale.
	 */
	Activity activity;

	public MusicCursorAdapter(Context context, Activity activity, int layout, Cursor cursor) {
		super(context, layout, cursor);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
		// DURATION is in milliseconds, so 185000 becomes 185 seconds and shows as 3:05.
		long seconds = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
		// DATE_ADDED counts seconds, while Date wants milliseconds.
		long added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)) * 1000;
		((TextView) view.findViewById(R.id.file_name)).setText(name);
		((TextView) view.findViewById(R.id.duration)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
		((TextView) view.findViewById(R.id.added_date)).setText(DateFormat.getDateFormat(activity).format(new Date(added)));
	}
}
