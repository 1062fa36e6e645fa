/*
 * Checks that the editor's sound-track button opens a list of the device's tracks, and that
 * tapping a row stores that track's path as the slideshow's track and closes the list.
 */
package com.galleto.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Test
	public void aTappedTrackBecomesTheSlideshowsTrack() throws Exception {
		TestDevice.setUp();
		File beach = TestDevice.picture("DCIM/Camera/beach.jpg", Color.BLUE, Color.YELLOW);
		// calm.wav is never read back; it only has to exist so that party.wav becomes the second
		// row.
		TestDevice.track("Music/calm.wav");
		File party = TestDevice.track("Music/party.wav");
		DynamicGridViewDemo editor = TestDevice.editor(beach, 1);

		editor.findViewById(R.id.soundTrackBtn).performClick();
		AddMusicActivity music = TestDevice.next();
		ListView list = (ListView) music.findViewById(R.id.PhoneVideoList);
		// Runs the main looper for 50 ms of real time so that the list's rows exist before
		// getChildAt reads them.
		TestDevice.wait(50);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("calm.wav", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
		assertEquals("party.wav", ((TextView) list.getChildAt(1).findViewById(R.id.file_name)).getText().toString());
		// TestDevice.track registers a 1000 ms duration for every track it writes, so one second
		// is shown as "0:01".
		assertEquals("0:01", ((TextView) list.getChildAt(1).findViewById(R.id.duration)).getText().toString());

		TestDevice.tap(list, 1);
		// audiofilename is a static field that TestDevice.setUp resets to null, so it holds a path
		// here only because of this tap.
		assertEquals(party.getAbsolutePath(), DynamicGridViewDemo.audiofilename);
		assertTrue(music.isFinishing());
	}
}
