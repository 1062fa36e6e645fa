package com.galleto.slideshowmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures scaled down to a size fit for the screen.
 */
public class BitmapScalingUtil {

	/**
	 * Opens uri through the content resolver and decodes it, halving its size while it stays at
	 * least as large as the screen's longer side. A uri that can't be opened (a folder, a missing
	 * file) throws FileNotFoundException; one that opens but holds no picture throws IOException.
	 */
	public static Bitmap bitmapFromUri(Context context, Uri uri) throws FileNotFoundException, IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(context, uri, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("Not a picture: " + uri);
		}
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		int screenSide = Math.max(screen.widthPixels, screen.heightPixels);
		int side = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (side / (options.inSampleSize * 2) >= screenSide) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = decode(context, uri, options);
		if (bitmap == null) {
			throw new IOException("Not a picture: " + uri);
		}
		return bitmap;
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
