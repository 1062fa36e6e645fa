/*
 * Covers a slideshow after its pictures are picked: preview, saving under a name, sharing as a
 * PDF, the My Slideshow list, playback, editing, deleting, and clean-up when screens are
 * destroyed. editor() picks both camera pictures and sets the static track, delay and transition
 * that the editor reads. save() answers the name prompt, and savedTrip() saves "Trip" and then
 * opens a fresh slideshow list. A saved slideshow is checked as .jpg files and a copied track
 * under slide_images/<name>, plus the delay and transition lists kept in Preferences.
 */
package com.galleto.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.mivivel.utils.CommandsPreset;

import net.pocketmagic.android.ccdyngridview.DynGridViewItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

	File beach;
	File track;
	/**
	 * Where a slideshow named Trip is written; setUp does not create it, so tests can check that
	 * it appears only after a valid save.
	 */
	File trip;

	@Before
	public void setUp() throws Exception {
		TestDevice.setUp();
		beach = TestDevice.picture("DCIM/Camera/beach.jpg", Color.BLUE, Color.YELLOW);
		TestDevice.picture("DCIM/Camera/forest.jpg", Color.GREEN, Color.BLACK);
		track = TestDevice.track("Music/theme.wav");
		trip = new File(Environment.getExternalStorageDirectory(), "slide_images/Trip");
	}

	/** The editor on both camera pictures, with the track, delay and transition chosen. */
	private DynamicGridViewDemo editor(int delay, int transition) throws Exception {
		DynamicGridViewDemo editor = TestDevice.editor(beach, 2);
		// The preview and save read these statics; TestDevice.setUp resets them to null, 8 and 0,
		// so each test sets its own.
		DynamicGridViewDemo.audiofilename = track.getAbsolutePath();
		DynamicGridViewDemo.frametime = delay;
		DynamicGridViewDemo.tranEffect = transition;
		return editor;
	}

	private static void save(DynamicGridViewDemo editor, String name) {
		// saveBtn opens an alert whose view is an EditText holding the name.
		editor.findViewById(R.id.saveBtn).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(prompt).getView();
		input.setText(name);
		// press also idles the main looper, because the alert's answer runs on the main thread.
		TestDevice.press(prompt, DialogInterface.BUTTON_POSITIVE);
	}

	/** Saves Trip from the editor, then opens My Slideshow from a new main menu. */
	private BookActivity savedTrip(int delay, int transition) throws Exception {
		save(editor(delay, transition), "Trip");
		// The copied track has a new path, so its duration must be registered again before a
		// player can open it.
		TestDevice.playable(new File(trip, "audio/theme.wav"));
		// Clearing the started activity left by the button means the list built next is the only
		// one this test interacts with.
		Robolectric.buildActivity(MainMenuActivity.class).setup().get().findViewById(R.id.myslideshow_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return Robolectric.buildActivity(BookActivity.class).setup().get();
	}

	private static void longPress(BookActivity books, int item) {
		GridView grid = (GridView) books.findViewById(R.id.gridView);
		// Always long-presses row 0; item picks the entry in the alert that follows, which the
		// tests use as 0 edit, 1 share, 2 delete.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static Bitmap shown(ImageView slide) {
		// Assumes the slide's drawable is a BitmapDrawable; any other drawable would throw
		// ClassCastException here.
		return ((BitmapDrawable) slide.getDrawable()).getBitmap();
	}

	private static File[] pictures(File folder) {
		return folder.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// Only .jpg names count, so the audio folder and its track are never counted as
				// pictures.
				return name.endsWith(".jpg");
			}
		});
	}

	private static void assertSharedPdf(int pages) throws Exception {
		// Opens the shared PDF with iText and compares its page count.
		File pdf = new File(Environment.getExternalStorageDirectory(), "droidText/sample.pdf");
		assertEquals(pages, new PdfReader(pdf.getAbsolutePath()).getNumberOfPages());
		// The share is wrapped in a chooser, so the ACTION_SEND intent is read from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(pdf), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void previewShowsTheArrangedPicturesWithTheTrackUntilTapped() throws Exception {
		// Delay 2 and transition 1 on two pictures.
		DynamicGridViewDemo editor = editor(2, 1);
		editor.findViewById(R.id.previewBtn).performClick();
		PreviewActivity preview = TestDevice.next();
		List<DynGridViewItemData> items = CommandsPreset.getItemList();
		ImageView slide = (ImageView) preview.findViewById(R.id.ImageView3_Left);
		assertTrue(preview.mediaPlayer.isPlaying());

		// After 1.5 s the slide shows the very Bitmap object held by the first item (assertSame),
		// with an AlphaAnimation for transition 1; after 2 s more it shows the second item's
		// bitmap.
		TestDevice.wait(1500);
		assertSame(items.get(0).getImageRes(), shown(slide));
		assertTrue(shadowOf(slide).getAnimations().get(0) instanceof AlphaAnimation);
		TestDevice.wait(2000);
		assertSame(items.get(1).getImageRes(), shown(slide));

		// A tap on the slide ends the preview.
		slide.performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void saveRejectsAnEmptyNameThenWritesPicturesTrackAndSettings() throws Exception {
		DynamicGridViewDemo editor = editor(3, 2);
		// An empty name gives a toast and writes nothing, not even the slide_images folder.
		save(editor, "");
		assertEquals("Invalid name......", ShadowToast.getTextOfLatestToast());
		assertFalse(trip.getParentFile().exists());

		save(editor, "Trip");
		// Both pictures are saved, the track is copied at its full length, and each Preferences
		// list holds a single entry: 3 and 2.
		assertEquals(2, pictures(trip).length);
		assertEquals(track.length(), new File(trip, "audio/theme.wav").length());
		Preferences preferences = new Preferences(editor);
		assertEquals(Arrays.asList(3), preferences.getTimeDelay());
		assertEquals(Arrays.asList(2), preferences.getTransEffect());
		// A successful save ends by asking whether to share.
		assertEquals("Do you want to share it....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void savingAgainUnderItsNameOverwritesItAndAFailedSaveSaysSo() throws Exception {
		DynamicGridViewDemo editor = editor(3, 2);
		save(editor, "Trip");
		// Saving Trip again with delay 5 must replace the single stored delay rather than add one,
		// and must leave two pictures, not four.
		DynamicGridViewDemo.frametime = 5;
		save(editor, "Trip");
		assertEquals(Arrays.asList(5), new Preferences(editor).getTimeDelay());
		assertEquals(2, pictures(trip).length);

		// With the source track deleted, the next save fails and says so in a toast.
		track.delete();
		save(editor, "Beach");
		assertEquals("Album not saved......", ShadowToast.getTextOfLatestToast());
	}

	/** The timer is cancelled once scheduling on it is refused, and the player is released. */
	private static void assertStopped(Timer timer, MediaPlayer player) {
		// END is the shadow player's state after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so a
			// schedule that succeeds means the timer is still live.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1);
			fail("the timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void previewAndSlideshowStopTheirTimerAndTrackWhenDestroyed() throws Exception {
		DynamicGridViewDemo editor = editor(2, 0);
		editor.findViewById(R.id.previewBtn).performClick();
		// Built through a controller from the intent the preview button queued, so its lifecycle
		// can be driven step by step.
		ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		// Pause, stop and destroy run in the order Android uses.
		preview.pause().stop().destroy();
		assertStopped(preview.get().timer, preview.get().mediaPlayer);

		save(editor, "Trip");
		TestDevice.playable(new File(trip, "audio/theme.wav"));
		// Tapping row 0 of a new list queues the start of the slider for Trip.
		TestDevice.tap((GridView) Robolectric.buildActivity(BookActivity.class).setup().get().findViewById(R.id.gridView), 0);
		ActivityController<SliderActivity> slider = Robolectric.buildActivity(SliderActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		slider.pause().stop().destroy();
		assertStopped(slider.get().timer, slider.get().mediaPlayer);
	}

	@Test
	public void sharingAfterSaveMakesAPdfPagePerPicture() throws Exception {
		save(editor(2, 0), "Trip");
		// Answers yes to the share question that follows a save.
		TestDevice.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// One page per picture: two pictures give two pages.
		assertSharedPdf(2);
	}

	@Test
	public void mySlideshowListsEachSavedOneOrAsksForStorage() throws Exception {
		BookActivity books = savedTrip(2, 0);
		GridView grid = (GridView) books.findViewById(R.id.gridView);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Trip", ((TextView) grid.getChildAt(0).findViewById(R.id.countryName)).getText().toString());

		// With storage removed, a fresh list shows a toast on the main thread, so the test waits
		// briefly before reading it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(BookActivity.class).setup();
		TestDevice.wait(20);
		assertEquals("Please Insert SD Card.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTappedSlideshowLoopsItsPicturesAtItsDelayWithItsTrack() throws Exception {
		// Delay 2 and transition 2; the test expects a TranslateAnimation for this transition.
		BookActivity books = savedTrip(2, 2);
		GridView grid = (GridView) books.findViewById(R.id.gridView);
		TestDevice.tap(grid, 0);
		SliderActivity slider = TestDevice.next();
		ImageView slide = (ImageView) slider.findViewById(R.id.ImageView3_Left);
		assertTrue(slider.mediaPlayer.isPlaying() && slider.mediaPlayer.isLooping());

		TestDevice.wait(1500);
		// Samples x = 2 on the middle row, in the picture's left half: beach's left half is BLUE
		// (blue channel 255) and forest's is GREEN (blue 0), so blue > 200 tells them apart
		// despite JPEG noise.
		int first = shown(slide).getPixel(2, shown(slide).getHeight() / 2);
		assertTrue(shadowOf(slide).getAnimations().get(0) instanceof TranslateAnimation);
		TestDevice.wait(2000);
		int second = shown(slide).getPixel(2, shown(slide).getHeight() / 2);
		// The second slide must show the other picture.
		assertFalse(Color.blue(first) > 200 == Color.blue(second) > 200);
		TestDevice.wait(2000);
		// With two pictures, the third slide is the first picture again, which shows the slideshow
		// loops.
		assertEquals(Color.blue(first) > 200, Color.blue(shown(slide).getPixel(2, shown(slide).getHeight() / 2)) > 200);

		// Back ends the slideshow.
		slider.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(slider.isFinishing());
	}

	@Test
	public void editingPreselectsTheSlideshowAndSaveOverwritesIt() throws Exception {
		BookActivity books = savedTrip(3, 2);
		// Edit reopens the folder list; tapping Camera opens a grid with both saved pictures
		// already selected from Trip's folder.
		longPress(books, 0);
		ImageFolderActivity folders = TestDevice.next();
		ListView list = TestDevice.folderList(folders);
		TestDevice.tap(list, 0);
		ImageGridActivity grid = TestDevice.next();
		assertEquals(2, CommandsPreset.selectedUrls.size());
		assertTrue(CommandsPreset.selectedUrls.get(0).startsWith("file://" + trip));

		grid.findViewById(R.id.doneBtnId).performClick();
		DynamicGridViewDemo editor = TestDevice.next();
		// The editor carries the existing name and loads Trip's saved delay, transition and track
		// into the statics.
		assertEquals("Trip", editor.exitingSlideName);
		assertEquals(3, DynamicGridViewDemo.frametime);
		assertEquals(2, DynamicGridViewDemo.tranEffect);
		assertEquals(new File(trip, "audio/theme.wav").getPath(), DynamicGridViewDemo.audiofilename);

		DynamicGridViewDemo.frametime = 5;
		// Saving under the same name with delay 5 keeps transition 2, still two pictures, and the
		// track, even though the track now comes from Trip's own audio folder.
		save(editor, "Trip");
		Preferences preferences = new Preferences(editor);
		assertEquals(Arrays.asList(5), preferences.getTimeDelay());
		assertEquals(Arrays.asList(2), preferences.getTransEffect());
		assertEquals(2, pictures(trip).length);
		assertTrue(new File(trip, "audio/theme.wav").exists());
	}

	@Test
	public void deleteRemovesTheFolderAndItsSettings() throws Exception {
		BookActivity books = savedTrip(2, 1);
		// Delete removes the folder and both settings lists, then finishes the list and restarts
		// it, and the reloaded list is empty.
		longPress(books, 2);
		assertFalse(trip.exists());
		Preferences preferences = new Preferences(books);
		assertTrue(preferences.getTimeDelay().isEmpty() && preferences.getTransEffect().isEmpty());
		assertTrue(books.isFinishing());
		BookActivity reloaded = TestDevice.next();
		assertEquals(0, ((GridView) reloaded.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	/** Taps each row and checks that it plays with the delay saved under its name, and that delay less one as its transition. */
	private static void assertEachRowPlaysItsOwnSettings(BookActivity books, Map<String, Integer> delays) throws Exception {
		GridView grid = (GridView) books.findViewById(R.id.gridView);
		assertEquals(delays.size(), grid.getAdapter().getCount());
		for (int row = 0; row < delays.size(); row++) {
			// Rows are matched by the name they show, because their order need not follow the
			// map's.
			String name = ((TextView) grid.getChildAt(row).findViewById(R.id.countryName)).getText().toString();
			TestDevice.tap(grid, row);
			SliderActivity slider = TestDevice.next();
			// The period is the delay in milliseconds, for example Party 4 → 4000; the effect is
			// the delay less one, here 3. The row name is the failure message.
			assertEquals(name, delays.get(name) * 1000, slider.period);
			assertEquals(name, delays.get(name) - 1, slider.effect);
			// Closes the slider before the next row is tapped.
			slider.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	@Test
	public void severalSavedSlideshowsEachPlayWithTheirOwnSettingsAfterADelete() throws Exception {
		// HashMap iteration order is unspecified, which is why later checks go by name, not by
		// position.
		Map<String, Integer> delays = new HashMap<String, Integer>();
		delays.put("Trip", 2);
		delays.put("Beach", 3);
		delays.put("Party", 4);
		for (String name : delays.keySet()) {
			// The transition is the delay less one: Trip 1, Beach 2, Party 3.
			save(editor(delays.get(name), delays.get(name) - 1), name);
		}
		BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
		assertEachRowPlaysItsOwnSettings(books, delays);

		GridView grid = (GridView) books.findViewById(R.id.gridView);
		// longPress always acts on row 0, so whichever name that row shows is dropped from the
		// expected map before it is deleted.
		delays.remove(((TextView) grid.getChildAt(0).findViewById(R.id.countryName)).getText().toString());
		longPress(books, 2);
		// Delete restarts the list; the remaining two rows must still play with their own
		// settings, not with settings moved by the deletion.
		assertEachRowPlaysItsOwnSettings(TestDevice.<BookActivity>next(), delays);
	}

	@Test
	public void longPressShareMakesAPdfOfTheSavedPictures() throws Exception {
		// Item 1 shares the saved Trip as a two-page PDF.
		longPress(savedTrip(2, 0), 1);
		assertSharedPdf(2);
	}
}
