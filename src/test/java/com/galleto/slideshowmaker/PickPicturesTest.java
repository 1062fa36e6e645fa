/*
 * Drives picture picking from the main menu to the folder list, then to a folder's picture grid
 * and on to the editor. The tests cover which files count as pictures, the 20-picture limit,
 * unreadable files, going back while a slideshow is being edited, and the static listing of every
 * picture's path. Picks are kept in CommandsPreset's static lists, which TestDevice.setUp clears
 * before each test, so every test starts with nothing selected.
 */
package com.galleto.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivel.utils.CommandsPreset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest {

	/**
	 * Kept because the grid and the path checks locate the Camera folder through it.
	 */
	File beach;

	@Before
	public void setUp() throws Exception {
		TestDevice.setUp();
		beach = TestDevice.picture("DCIM/Camera/beach.jpg", Color.BLUE, Color.YELLOW);
		TestDevice.picture("DCIM/Camera/forest.PNG", Color.GREEN, Color.BLACK);
		TestDevice.picture("DCIM/Camera/anim.gif", Color.RED, Color.BLACK);
		// A non-picture beside the pictures: the grid later lists exactly three URLs for Camera
		// (beach, forest, anim), so notes.txt must be left out.
		new File(beach.getParentFile(), "notes.txt").createNewFile();
		TestDevice.picture("Pictures/Family/party.jpeg", Color.MAGENTA, Color.WHITE);
	}

	@Test
	public void enterListsOneRowPerFolderAndATapOpensItsGrid() throws Exception {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		menu.findViewById(R.id.enter_button).performClick();
		ImageFolderActivity folders = TestDevice.next();
		ListView list = TestDevice.folderList(folders);

		// One row per folder that holds pictures, Camera first and then Family; notes.txt adds no
		// row of its own.
		assertEquals(2, list.getAdapter().getCount());
		TestDevice.wait(50);
		assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.tvCity)).getText().toString());
		assertEquals("Family", ((TextView) list.getChildAt(1).findViewById(R.id.tvCity)).getText().toString());
		ImageView cover = (ImageView) list.getChildAt(1).findViewById(R.id.list_image);
		assertNotNull(cover.getDrawable());

		// Tapping Family passes the path of a picture inside the folder as folderPath, not the
		// folder itself, together with the new-slideshow extras "xyz" and "nofolder".
		TestDevice.tap(list, 1);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("folderPath").endsWith("Pictures/Family/party.jpeg"));
		assertEquals("xyz", opened.getStringExtra("AddImage"));
		assertEquals("nofolder", opened.getStringExtra("editbookname"));
	}

	@Test
	public void gridShowsOnlyPicturesAndTapsFillTheStripUpToTwenty() throws Exception {
		ImageGridActivity grid = TestDevice.grid(beach, "xyz", "nofolder");
		assertEquals(3, grid.imageUrls.size());
		for (String url : grid.imageUrls) {
			assertTrue(url, url.matches("file://.*\\.(jpg|PNG|gif)"));
		}
		// Only three pictures exist, so i % 3 cycles through positions 0, 1, 2, 0, … and the same
		// picture is picked repeatedly until the strip holds 20.
		for (int i = 0; i < 20; i++) {
			TestDevice.tap(grid.listView, i % 3);
		}
		assertEquals(20, grid.chooseImage.getAdapter().getCount());
		// A 21st tap is refused: the selection stays at 20 and a toast explains the limit.
		TestDevice.tap(grid.listView, 0);
		assertEquals(20, CommandsPreset.selectedUrls.size());
		assertEquals("Only 20 image can be add in slide ......", ShadowToast.getTextOfLatestToast());

		grid.findViewById(R.id.doneBtnId).performClick();
		DynamicGridViewDemo editor = TestDevice.next();
		assertNotNull(editor);
		assertEquals(20, CommandsPreset.chooseimageUrlsOption.size());
		Bitmap first = CommandsPreset.chooseimageUrlsOption.get(0);
		// The first picked bitmap is compared with whatever grid.scaleX gives for 50, so the check
		// follows the grid's own scaling.
		assertEquals(grid.scaleX(50), first.getWidth());
	}

	@Test
	public void aPictureThatCantBeReadIsNotPicked() throws Exception {
		// Its .jpg name gets it listed in the grid, but its ASCII bytes cannot be decoded as an
		// image.
		FileOutputStream broken = new FileOutputStream(new File(beach.getParentFile(), "broken.jpg"));
		broken.write("not a picture".getBytes("US-ASCII"));
		broken.close();
		ImageGridActivity grid = TestDevice.grid(beach, "xyz", "nofolder");
		TestDevice.tap(grid.listView, grid.imageUrls.indexOf("file://" + beach.getParent() + "/broken.jpg"));
		assertEquals("Image can't be opened", ShadowToast.getTextOfLatestToast());
		TestDevice.tap(grid.listView, grid.imageUrls.indexOf("file://" + beach));
		// The refused tap left nothing behind: only beach's URL is selected, with a single false
		// entry added to effectBool alongside it.
		assertEquals(Arrays.asList("file://" + beach), CommandsPreset.selectedUrls);
		assertEquals(Arrays.asList(false), CommandsPreset.effectBool);
		assertEquals(1, grid.chooseImage.getAdapter().getCount());
	}

	@Test
	public void backFromTheGridKeepsTheSlideshowBeingEdited() throws Exception {
		// "add" and a slideshow folder are the extras used when editing an existing slideshow.
		ImageGridActivity grid = TestDevice.grid(beach, "add", "/sdcard/slide_images/Trip");
		// Back must reopen the folder list with both extras unchanged, or the editing context
		// would be lost.
		grid.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));

		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ImageFolderActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("add", back.getStringExtra("AddImage"));
		assertEquals("/sdcard/slide_images/Trip", back.getStringExtra("editbookname"));
	}

	@Test
	public void listsThePathOfEveryPicture() throws Exception {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Reads from the media store that TestDevice.setUp registers; the result is compared in
		// this exact order, with DCIM before Pictures and names in alphabetical order.
		ArrayList<String> paths = ImageFolderActivity.getPathOfAllImages(menu);
		// Three parents up from beach is Camera, then DCIM, then the storage root.
		File root = beach.getParentFile().getParentFile().getParentFile();
		assertEquals(Arrays.asList(root + "/DCIM/Camera/anim.gif", root + "/DCIM/Camera/beach.jpg",
				root + "/DCIM/Camera/forest.PNG", root + "/Pictures/Family/party.jpeg"), paths);
	}
}
