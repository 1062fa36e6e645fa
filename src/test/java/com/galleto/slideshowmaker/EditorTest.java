/*
 * Runs the picture editor under Robolectric on three two-color pictures made by TestDevice.
 * Touches are dispatched straight to the grid in its own coordinates, and long presses rely on
 * idling the main looper past the long-press timeout. The tests check both the adapter and the
 * shared CommandsPreset lists, since edits must keep them aligned by index.
 */
package com.galleto.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivivel.utils.CommandsPreset;

import net.pocketmagic.android.ccdyngridview.DynGridViewItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	DynamicGridViewDemo editor;

	@Before
	public void setUp() throws Exception {
		TestDevice.setUp();
		File beach = TestDevice.picture("DCIM/Camera/beach.jpg", Color.BLUE, Color.YELLOW);
		TestDevice.picture("DCIM/Camera/forest.jpg", Color.GREEN, Color.BLACK);
		TestDevice.picture("DCIM/Camera/party.jpg", Color.RED, Color.WHITE);
		editor = TestDevice.editor(beach, 3);
		TestDevice.wait(50);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are relative to the grid, the same frame DynGridView keeps in mLastX and
		// mLastY.
		editor.gv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Presses the cell at position until the long press starts its drag. */
	private void longPress(int position) {
		View cell = editor.gv.getChildAt(position);
		// Sends only ACTION_DOWN at the cell's centre, and no UP follows, so the press stays held.
		touch(MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
		// A second of looper time passes the long-press timeout, so the grid's long click starts
		// the drag at the pressed point.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private long id(int position) {
		return editor.m_gridviewAdapter.getItemId(position);
	}

	private Bitmap picture(int position) {
		return ((DynGridViewItemData) editor.m_gridviewAdapter.getItem(position)).getImageRes();
	}

	private void choose(int button, int entry) {
		editor.findViewById(button).performClick();
		// Opens the list dialog behind button and taps entry. By these tests, effect entries 0 to
		// 4 are none, reflection, sepia, grayscale and rounded corners.
		TestDevice.tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.show_text_fonts_id), entry);
	}

	@Test
	public void draggingOneCellOntoAnotherSwapsThem() {
		ArrayList<String> urls = new ArrayList<String>(CommandsPreset.selectedUrls);
		long first = id(0), second = id(1);
		View target = editor.gv.getChildAt(1);
		// Centre of the second cell, where the drop lands.
		float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;

		longPress(0);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);

		// The ids swapped, so the items themselves moved rather than just their pictures.
		assertEquals(second, id(0));
		assertEquals(first, id(1));
		// The urls must swap too, since effects re-read each index's picture from this list.
		assertEquals(urls.get(1), CommandsPreset.selectedUrls.get(0));
		assertEquals(urls.get(0), CommandsPreset.selectedUrls.get(1));
	}

	@Test
	public void droppingOnTheTrashRemovesTheItem() {
		String dragged = CommandsPreset.selectedUrls.get(1);
		longPress(1);
		assertEquals(View.VISIBLE, editor.mDeleteZone.getVisibility());
		int[] grid = new int[2], zone = new int[2];
		editor.gv.getLocationOnScreen(grid);
		editor.mDeleteZone.getLocationOnScreen(zone);
		// The zone's centre is given relative to the grid, because DynGridView adds the grid's
		// screen origin back before asking the zone.
		float x = zone[0] - grid[0] + editor.mDeleteZone.getWidth() / 2f;
		float y = zone[1] - grid[1] + editor.mDeleteZone.getHeight() / 2f;
		touch(MotionEvent.ACTION_MOVE, x, y);
		// Level 2 is the zone's red state while a drag is over it.
		assertEquals(2, editor.mDeleteZone.getDrawable().getLevel());
		touch(MotionEvent.ACTION_UP, x, y);

		assertEquals(2, editor.m_gridviewAdapter.getCount());
		assertEquals(2, CommandsPreset.selectedUrls.size());
		// All three lists shrink together, which keeps their indices aligned.
		assertEquals(2, CommandsPreset.effectBool.size());
		assertFalse(CommandsPreset.selectedUrls.contains(dragged));
		assertEquals(View.INVISIBLE, editor.mDeleteZone.getVisibility());
	}

	@Test
	public void effectsAndRotationsChangeTheSelectedPicture() {
		// Finds the beach picture's position by its url.
		int yellowSide = CommandsPreset.selectedUrls.indexOf("file://" + new File(
				android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg"));
		TestDevice.tap(editor.gv, yellowSide);
		int size = picture(yellowSide).getWidth();
		// Three quarters across lies in the picture's second color, yellow for the beach picture,
		// as the no-effect check below expects.
		int x = size * 3 / 4, y = size / 2;

		choose(R.id.effectlistBtn, 2);
		int sepia = picture(yellowSide).getPixel(x, y);
		// Sepia gives a warm tint where red beats green and green beats blue by more than 10. Blue
		// stays above 150, so the bright yellow was turned gray and then tinted.
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia) + 10);
		assertTrue(Color.blue(sepia) > 150);
		assertTrue(CommandsPreset.effectBool.get(yellowSide));

		choose(R.id.effectlistBtn, 3);
		int gray = picture(yellowSide).getPixel(x, y);
		// Grayscale leaves the channels nearly equal.
		assertTrue(Math.abs(Color.red(gray) - Color.blue(gray)) < 4);

		choose(R.id.effectlistBtn, 0);
		int none = picture(yellowSide).getPixel(x, y);
		// Back to yellow, so each effect starts from the file rather than from the previous
		// effect.
		assertTrue(Color.red(none) > 200 && Color.blue(none) < 60);
		assertFalse(CommandsPreset.effectBool.get(yellowSide));

		choose(R.id.effectlistBtn, 4);
		// Rounded corners leave the top-left pixel transparent.
		assertEquals(0, Color.alpha(picture(yellowSide).getPixel(0, 0)));

		choose(R.id.effectlistBtn, 1);
		// Reflection adds half the height below the picture.
		assertEquals(size * 3 / 2, picture(yellowSide).getHeight());
		editor.findViewById(R.id.rightrotateBtn).performClick();
		// Rotation works on the reflected picture, so a right turn swaps its 1.5·size height and
		// its size width.
		assertEquals(size * 3 / 2, picture(yellowSide).getWidth());
		assertEquals(size, picture(yellowSide).getHeight());
		editor.findViewById(R.id.leftrotateBtn).performClick();
		assertEquals(size, picture(yellowSide).getWidth());
	}

	@Test
	public void delayKeepsAtLeastTwoSecondsAndTransitionIsKept() {
		SeekBar seekBar = (SeekBar) editor.findViewById(R.id.timeBtn);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		seekBar.setProgress(0);
		listener.onStopTrackingTouch(seekBar);
		// Progress 0 is stored as 2 seconds, while the label still reads 0.
		assertEquals(2, DynamicGridViewDemo.frametime);
		assertEquals("0", ((TextView) editor.findViewById(R.id.timeTxtId)).getText().toString());
		seekBar.setProgress(5);
		listener.onStopTrackingTouch(seekBar);
		assertEquals(5, DynamicGridViewDemo.frametime);

		choose(R.id.transitionlistBtn, 1);
		// The chosen transition entry's index is kept as tranEffect.
		assertEquals(1, DynamicGridViewDemo.tranEffect);
	}

	@Test
	public void backAsksBeforeReturningToTheMainMenu() {
		// The key goes down and up as the system sends it.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The first back only asks, and the negative button keeps the editor open.
		assertFalse(editor.isFinishing());
		TestDevice.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());

		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming starts MainMenuActivity and finishes the editor.
		TestDevice.press(exit, DialogInterface.BUTTON_POSITIVE);
		Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void addImageStartsTheSelectionAgainWithThePicturesThenPicked() throws Exception {
		TestDevice.picture("Pictures/Holiday/sea.png", Color.CYAN, Color.BLUE);
		editor.findViewById(R.id.addImageBtn).performClick();
		// Add Image leaves the editor and opens the folder list, with AddImage set to add.
		assertTrue(editor.isFinishing());
		ImageFolderActivity folders = TestDevice.next();
		assertEquals("add", folders.getIntent().getStringExtra("AddImage"));
		TestDevice.tap(TestDevice.folderList(folders), 1);
		ImageGridActivity grid = TestDevice.next();
		TestDevice.tap(grid.listView, 0);
		grid.findViewById(R.id.doneBtnId).performClick();
		editor = TestDevice.next();

		// The new pick replaces the old selection instead of adding to it, with one fresh false
		// effect flag.
		assertEquals(Arrays.asList(grid.imageUrls.get(0)), CommandsPreset.selectedUrls);
		assertEquals(Arrays.asList(false), CommandsPreset.effectBool);
		TestDevice.tap(editor.gv, 0);
		choose(R.id.effectlistBtn, 0);
		int left = picture(0).getPixel(1, picture(0).getHeight() / 2);
		// Cyan at the left edge is the first color of the new sea picture, so the editor shows the
		// picture just picked.
		assertTrue(Color.red(left) < 60 && Color.green(left) > 200 && Color.blue(left) > 200);
	}
}
