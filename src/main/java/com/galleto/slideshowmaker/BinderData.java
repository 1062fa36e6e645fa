/*
 * Adapts two parallel lists for a list view. names gives the row count and each row's text, and
 * icons gives the picture at the same index. Rows are inflated only when no view is offered for
 * reuse, and both the text and the picture are refilled on every call.
 */
package com.galleto.slideshowmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Folder list adapter: one row per folder with its name and cover thumbnail.
 */
public class BinderData extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * names and icons are held as passed and must stay index-aligned, and icons needs an entry for
	 * every name.
	 */
	ArrayList<String> names;
	ArrayList<Bitmap> icons;

	public BinderData(Context context, ArrayList<String> names, ArrayList<Bitmap> icons) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.icons = icons;
	}

	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvCity)).setText(names.get(position));
		((ImageView) convertView.findViewById(R.id.list_image)).setImageBitmap(icons.get(position));
		return convertView;
	}
}
