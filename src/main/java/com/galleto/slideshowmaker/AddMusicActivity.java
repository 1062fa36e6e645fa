/*
 * Lists every audio file in the device's external media store and returns the one the user taps.
 * onCreate queries MediaStore for id, path, name, size, duration and date, and hands the cursor to
 * MusicCursorAdapter for the list. A tap stores the row's file path in the static
 * DynamicGridViewDemo.audiofilename and closes the screen, so the caller reads the choice from
 * that field and not from a result intent. A tap or Back sets AdshowVariables.check before onPause
 * runs, which keeps onPause from clearing AdshowVariables.adshow.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bugsense.trace.BugSenseHandler;

public class AddMusicActivity extends Activity {
	ListView videolist;
	Cursor videocursor;
	MediaPlayer mediaPlayer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.audio_list);
		// check starts false, so leaving by any route other than a tap or Back clears adshow in
		// onPause.
		AdshowVariables.check=false;
		
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

		String[] proj = { MediaStore.Audio.Media._ID,

		MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,

		MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION,

		MediaStore.Audio.Media.DATE_ADDED };
		
		// managedQuery ties the cursor to the activity lifecycle, so this class never closes it.
		videocursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null,

		null);
		
		videolist = (ListView) findViewById(R.id.PhoneVideoList);

		ListAdapter resourceCursorAdapter = new MusicCursorAdapter(this, this, R.layout.video_preview,videocursor);

		videolist.setAdapter(resourceCursorAdapter);
		videolist.setOnItemClickListener(videogridlistener);

		

	}

	private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
			// The cast assumes the adapter returns the cursor positioned on the clicked row.
			Cursor cur = (Cursor) parent.getItemAtPosition(position);

			// Images.Media.DATA and Audio.Media.DATA name the same column, both inherited from
			// MediaColumns, so this reads the audio file's path.
			int fileNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			String filename = cur.getString(fileNameIndex);

			DynamicGridViewDemo.audiofilename = filename;
			AddMusicActivity.this.finish();
			// Setting check after finish still takes effect, because onPause runs only after this
			// handler returns.
			AdshowVariables.check=true;
		}

	};
	
	
	protected void onDestroy() {
							
		BugSenseHandler.closeSession(this);
		super.onDestroy();
		
	}
	
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode== KeyEvent.KEYCODE_BACK) {
			AdshowVariables.check=true;
			finish();	
			
		}

		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	protected void onPause() {
		if(!AdshowVariables.check)
		{
			AdshowVariables.adshow=false;
		}
		super.onPause();
	}



}
