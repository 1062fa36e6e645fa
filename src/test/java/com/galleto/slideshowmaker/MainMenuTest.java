/*
 * Runs MainMenuActivity under Robolectric with the BillingService returned by TestDevice.setUp.
 * Launches repeat within a test and share preferences, so the launch count, help and rating state
 * carry over from one launch to the next.
 */
package com.galleto.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import device.BillingService;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	BillingService billing;

	@Before
	public void setUp() {
		billing = TestDevice.setUp();
	}

	private ActivityController<MainMenuActivity> launch() {
		// Each launch carries activity=start.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("activity", "start");
		ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup();
		// Idles the main looper so that work the menu posts during setup, such as its dialogs, has
		// run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void back(MainMenuActivity menu) {
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void helpShowsOnFirstLaunchAndFromItsButton() {
		MainMenuActivity menu = launch().get();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.okbtn).performClick();
		assertFalse(help.isShowing());

		menu.findViewById(R.id.help_btn).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again != help && again.isShowing());
		assertNotNull(again.findViewById(R.id.helpscreen));

		launch();
		// A later launch shows no new dialog, so help comes up only on the first launch.
		assertTrue(ShadowDialog.getLatestDialog() == again);
	}

	@Test
	public void feedbackOpensTheStorePageOrAMailOrCloses() {
		MainMenuActivity menu = launch().get();
		menu.findViewById(R.id.feedback_button).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();

		// The love button opens the app's store page.
		feedback.findViewById(R.id.btnlove).performClick();
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.galleto.slideshowmaker", store.getDataString());

		feedback.findViewById(R.id.btnimprovement).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The improvement button wraps an ACTION_SEND in a chooser.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		feedback.findViewById(R.id.btnlater).performClick();
		assertFalse(feedback.isShowing());
		menu.findViewById(R.id.feedback_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backAsksForARatingEveryThirdLaunchUntilRated() {
		MainMenuActivity first = launch().get();
		back(first);
		// On the first launch, back exits at once.
		assertTrue(first.isFinishing());

		launch();
		MainMenuActivity third = launch().get();
		back(third);
		// On the third launch, back shows the rating alert instead of exiting.
		assertFalse(third.isFinishing());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		TestDevice.press(rate, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.galleto.slideshowmaker", started().getDataString());
		// The neutral button opens the store page and records the app as rated.
		assertTrue(new Preferences(third).getRateThisAppPref());

		launch();
		launch();
		MainMenuActivity sixth = launch().get();
		back(sixth);
		// Once the app is rated, the sixth launch exits on back with no alert.
		assertTrue(sixth.isFinishing());
	}

	@Test
	public void unpaidRemoveAdShowsTheAppsAlert() {
		MainMenuActivity menu = launch().get();
		View removeAd = menu.findViewById(R.id.removeadd_button);
		assertEquals(View.VISIBLE, removeAd.getVisibility());
		// The billing connection must already be set after setup.
		assertNotNull(menu.mService);

		removeAd.performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The alert's message is checked only by its start.
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Hey Connection Connected excepti"));
		// Not buying leaves the ads enabled.
		assertTrue(new Preferences(menu).getaddEnable());
	}

	@Test
	public void anOwnedRemoveAllAdsTurnsAdsOffAndHidesTheButton() {
		billing.recordPurchase("remove_allads");
		ActivityController<MainMenuActivity> menu = launch();
		// An owned remove_allads purchase turns the ads preference off during launch.
		assertFalse(new Preferences(menu.get()).getaddEnable());

		// The button is hidden only after pause and resume, so its visibility is updated on
		// resume.
		menu.pause().resume();
		assertEquals(View.GONE, menu.get().findViewById(R.id.removeadd_button).getVisibility());
	}

	@Test
	public void theMenuShowsThroughTheSliderAndAdsShowOnlyWhileOn() {
		MainMenuActivity menu = launch().get();
		assertNotNull(menu.findViewById(R.id.mainmenuLyt));
		// With ads on, the ad log tag records both loading and showing.
		assertTrue(logged("StartAppAd", "ad loaded") && logged("StartAppAd", "ad shown"));

		new Preferences(menu).setadEnable(false);
		// The log is cleared first, so only entries from the next launch count.
		ShadowLog.clear();
		launch();
		assertFalse(logged("StartAppAd", "ad loaded") || logged("StartAppAd", "ad shown"));
	}

	private static boolean logged(String tag, String message) {
		// Matches whole messages only.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
