package com.galleto.slideshowmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher would, on a device whose storage holds a few pictures in
 * two folders and one short track, follows each screen that the app opens, and saves a PNG of the
 * last one under target/. Run with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		TestDevice.setUp();
		TestDevice.picture("DCIM/Camera/beach.jpg", Color.BLUE, Color.YELLOW);
		TestDevice.picture("DCIM/Camera/forest.jpg", Color.GREEN, Color.DKGRAY);
		TestDevice.picture("Pictures/Family/party.png", Color.MAGENTA, Color.WHITE);
		TestDevice.track("Music/theme.wav");

		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(Splass_screenActivity.class, launcher).setup().get();
		for (Activity next = screen; next != null; ) {
			screen = next;
			TestDevice.wait(100);
			System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + views(screen.getWindow().getDecorView()));
			next = TestDevice.next();
			for (int waited = 0; next == null && waited < 3000; waited += 100) {
				TestDevice.wait(100);
				next = TestDevice.next();
			}
		}
		View decor = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/" + screen.getClass().getSimpleName() + ".png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/" + screen.getClass().getSimpleName() + ".png");
	}

	/** The app's named views that are on screen. */
	private static String views(View view) {
		StringBuilder names = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			names.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				names.append(views(((ViewGroup) view).getChildAt(i)));
			}
		}
		return names.toString();
	}
}
