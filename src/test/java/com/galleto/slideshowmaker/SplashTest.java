/*
 * Checks the splash screen's timed hand-off: nothing has started at 600 ms; by 1500 ms the splash
 * is finishing and the main menu has started with extra activity="start". Pressing back during the
 * wait finishes the splash and starts nothing.
 */
package com.galleto.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void opensTheMainMenuAfterItsWait() throws Exception {
		Splass_screenActivity splash = Robolectric.buildActivity(Splass_screenActivity.class).setup().get();
		// wait runs the main looper in real time, so the splash's delayed start fires when it is
		// due.
		TestDevice.wait(600);
		assertNull(started());

		TestDevice.wait(900);
		assertTrue(splash.isFinishing());
		Intent menu = started();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("start", menu.getStringExtra("activity"));
	}

	@Test
	public void backDuringTheWaitOpensNothing() throws Exception {
		Splass_screenActivity splash = Robolectric.buildActivity(Splass_screenActivity.class).setup().get();
		// Back arrives before the delay ends; the 1500 ms wait covers the point at which the menu
		// would otherwise have started.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestDevice.wait(1500);
		assertTrue(splash.isFinishing());
		assertNull(started());
	}
}
