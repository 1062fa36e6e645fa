package com.galleto.slideshowmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;


import com.mivivel.utils.CommandsPreset;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import device.BillingService;
import device.MediaStoreProvider;

/** The host device's parts that the app meets: storage, media store, billing, and navigation. */
class TestDevice {

	/** Mounts external storage, registers the media store and billing stand-ins, resets the app's statics. */
	static BillingService setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		BillingService billing = new BillingService();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BillingService.BIND_ACTION).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", BillingService.class.getName()), billing);
		CommandsPreset.selectedUrls.clear();
		CommandsPreset.effectBool.clear();
		CommandsPreset.chooseimageUrlsOption = new ArrayList<Bitmap>();
		CommandsPreset.pos = -1;
		DynamicGridViewDemo.audiofilename = null;
		DynamicGridViewDemo.frametime = 8;
		DynamicGridViewDemo.tranEffect = 0;
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		return billing;
	}

	static File file(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		return file;
	}

	/** A picture in two colours, the left half `left`, the right half `right`. */
	static File picture(String path, int left, int right) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(right);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, 32, 48);
		canvas.drawColor(left);
		File file = file(path);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** One second of silent WAV, made playable for the host's media player. */
	static File track(String path) throws IOException {
		File file = file(path);
		int rate = 8000;
		ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes("US-ASCII")).putInt(36 + rate).put("WAVEfmt ".getBytes("US-ASCII"));
		wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate);
		wav.putShort((short) 1).putShort((short) 8).put("data".getBytes("US-ASCII")).putInt(rate);
		FileOutputStream out = new FileOutputStream(file);
		out.write(wav.array());
		out.close();
		playable(file);
		return file;
	}

	static void playable(File file) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
	}

	/** Runs the main thread's work until `ms` of real time have passed. */
	static void wait(int ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < end);
	}

	/** Starts, as the system would, the next activity that the app asked for; null if none. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The picture grid of the folder holding `picture`, started as the folder list starts it. */
	static ImageGridActivity grid(File picture, String addImage, String book) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class)
				.putExtra("folderPath", picture.getPath()).putExtra("AddImage", addImage)
				.putExtra("editbookname", book);
		return Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
	}

	/** The editor, as the grid's Done opens it after taps on its first `taps` pictures. */
	static DynamicGridViewDemo editor(File picture, int taps) throws ClassNotFoundException {
		ImageGridActivity grid = grid(picture, "xyz", "nofolder");
		for (int i = 0; i < taps; i++) {
			tap(grid.listView, i);
		}
		grid.findViewById(R.id.doneBtnId).performClick();
		return next();
	}

	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** Presses one of an alert's buttons; the alert answers on the main thread. */
	static void press(AlertDialog alert, int which) {
		alert.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The folder list, once its loading thread has filled it. */
	static ListView folderList(ImageFolderActivity folders) throws InterruptedException {
		ListView list = (ListView) folders.findViewById(R.id.list);
		for (int waited = 0; list.getAdapter() == null && waited < 5000; waited += 50) {
			wait(50);
		}
		return list;
	}
}
