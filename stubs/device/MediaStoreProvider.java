/*
 * Stand-in for the device's media store (authority "media") on the Robolectric host. It answers
 * queries on the external images and audio tables from the files found under external storage,
 * one row per file with ids in path order, and serves a picture's bytes for its thumbnail.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

	private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "amr", "flac", "mid");
	private static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "_data",
			"_display_name", "_size", "duration", "date_added"};

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Selection, selectionArgs and sortOrder are ignored here, so every matching file comes back
	 * in path order, unlike the device's media store, which filters and sorts rows by them.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		boolean audio = isAudio(uri);
		List<File> files = mediaFiles(audio);
		String[] columns = projection != null ? projection : COLUMNS;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = 0; i < files.size(); i++) {
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				row[c] = value(columns[c], i + 1, files.get(i));
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		try {
			String extension = extension(file(uri));
			return (isAudio(uri) ? "audio/" : "image/") + ("jpg".equals(extension) ? "jpeg" : extension);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Nothing is stored in this stub: insert gives null, and update and delete report zero rows,
	 * unlike the device's media store, which adds, changes and removes rows.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	private static Object value(String column, long id, File file) {
		File folder = file.getParentFile();
		switch (column) {
			case "_id": return id;
			case "bucket_id": return String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode());
			case "bucket_display_name": return folder.getName();
			case "_data": return file.getAbsolutePath();
			case "_display_name": return file.getName();
			case "_size": return file.length();
			case "duration": return duration(file);
			case "date_added": return file.lastModified() / 1000;
			default: return null;
		}
	}

	/** The length in ms that the host's media decoder reads from the file, 0 where it reads none. */
	private static long duration(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null ? 0 : Long.parseLong(ms);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (IOException e) {
				// nothing was held
			}
		}
	}

	private static boolean isAudio(Uri uri) {
		return uri.getPathSegments().contains("audio");
	}

	private static File file(Uri uri) throws FileNotFoundException {
		List<File> files = mediaFiles(isAudio(uri));
		long id = ContentUris.parseId(uri);
		if (id < 1 || id > files.size()) {
			throw new FileNotFoundException(uri.toString());
		}
		return files.get((int) id - 1);
	}

	private static List<File> mediaFiles(boolean audio) {
		List<File> found = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), audio ? AUDIO : PICTURES, found);
		Collections.sort(found);
		return found;
	}

	private static void collect(File folder, List<String> extensions, List<File> found) {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, extensions, found);
			} else if (extensions.contains(extension(child))) {
				found.add(child);
			}
		}
	}

	private static String extension(File file) {
		String name = file.getName();
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}
}
