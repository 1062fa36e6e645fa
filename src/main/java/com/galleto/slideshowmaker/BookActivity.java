/*
 * Shows each entry of the slide_images folder on external storage as a book in a grid and acts on
 * it. onCreate lists the folder into fileArraylist, whose order gives every grid position. Taps
 * open the book in SliderActivity, and a long press offers Edit, Share or Delete on the path held
 * in the Book field. Share decodes the book's images into bitmapArraylist, and createPDF turns
 * them into a PDF that it offers through a share chooser. Delete removes the folder and the
 * matching saved delay and effect entries, then restarts this screen so the grid is rebuilt.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.mivivel.utils.CommandsPreset;
import com.flurry.android.FlurryAgent;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class BookActivity extends Activity {

	GridView bookGridView;
	int height;
	int width;
	ImageAdapter adapter;
	/**
	 * Row count reported by ImageAdapter; it stays 0, leaving the grid empty, when storage is not
	 * mounted or slide_images is not a directory.
	 */
	int count = 0;
	File[] fileArray;
	
	ArrayList<File> fileArraylist = new ArrayList<File>();
	ArrayList<Bitmap> bitmapArraylist = new ArrayList<Bitmap>();
	
	Preferences preferences;
	/**
	 * Absolute path of the book chosen by the latest long press, read later by the dialog's click
	 * handler.
	 */
	String Book;
	
	private Handler mUIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_screen);
		
		AdshowVariables.check=false;
		
		WindowManager mWinMg = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE));
		height = mWinMg.getDefaultDisplay().getHeight();
		width = mWinMg.getDefaultDisplay().getWidth();
		preferences=new  Preferences(this);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		bookGridView = (GridView) findViewById(R.id.gridView);
		mUIHandler = new Handler();
		String state = Environment.getExternalStorageState();

		if (!Environment.MEDIA_MOUNTED.equals(state)) {

			// When storage is not mounted, only a toast is shown and no adapter is set.
			mUIHandler.post(mSDCardErrorRunnable);

		} else {
			
			bitmapArraylist.clear();
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/slide_images");
			if (file.isDirectory()) {
				count = file.listFiles().length;
				fileArray = file.listFiles();
				for(int i=0;i<fileArray.length;i++)
					fileArraylist.add(fileArray[i]);
				// On API 14 and above the second reverse undoes the first, so the grid follows
				// listFiles order; below that the listing is shown reversed.
				Collections.reverse(fileArraylist);
				if (Build.VERSION.SDK_INT > 13) {
					Collections.reverse(fileArraylist);
				}
				adapter = new ImageAdapter(this);
				bookGridView.setAdapter(adapter);
				bookGridView.setOnItemClickListener(listener);
				bookGridView.setOnItemLongClickListener(listenerLongPress);

			}
		}
	}

	private AdapterView.OnItemLongClickListener listenerLongPress = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position is copied to a final local so the dialog's inner listener can use it.
			final int postion = position;
			final String[] items = { "Edit", "Share", "Delete" };
			Book = Environment.getExternalStorageDirectory() + "/slide_images/"
					+ fileArraylist.get(position).getName();
			AlertDialog.Builder builder = new AlertDialog.Builder(BookActivity.this);
			builder.setTitle("Select");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// Choices are matched by comparing their labels with the items array.
					if (items[item].equals(items[0])) {
						flurryBtnAppCount("book_edit_btn");
						Intent intent = new Intent(BookActivity.this, ImageFolderActivity.class);
						intent.putExtra("editbookname", Book);
						intent.putExtra("AddImage", "add");
						// CommandsPreset.pos carries the book's grid position to the editing
						// screens through static state.
						CommandsPreset.pos = postion;
						BookActivity.this.startActivity(intent);
						// check is set so that the onPause following finish leaves adshow
						// unchanged.
						AdshowVariables.check=true;
						finish();
					} else if (items[item].equals(items[1])) {
						flurryBtnAppCount("book_share_btn");
						
						bitmapArraylist.clear();
						File file = new File(Book);
						if (file.isDirectory()) {
							File[] fileNameArray = file.listFiles();
							for (int i = 0; i < fileNameArray.length; i++) {

								Bitmap bi;
								try {
									// Files that fail to decode are logged and skipped, so the PDF
									// can have fewer pages than the folder has files.
									bi = BitmapScalingUtil.bitmapFromUri(
											BookActivity.this, Uri.parse("file://"
													+ fileNameArray[i]
															.toString()));
									
									bitmapArraylist.add(bi);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						}
						// Same API-dependent reversal as in onCreate: pages keep listFiles order
						// on API 14 and above and are reversed below it.
						Collections.reverse(bitmapArraylist);
						if(Build.VERSION.SDK_INT > 13)
						{
							Collections.reverse(bitmapArraylist);
						}
						
						// An empty or unreadable book produces no PDF and no chooser.
						if (bitmapArraylist.size() > 0) {
							createPDF();
						}
					} 
					else if (items[item].equals(items[2])) {
						flurryBtnAppCount("book_delete_btn");
						File file = new File(Book);
						
						boolean delete=deleteDirectory(file);
						if(delete)
						{
							// The saved delay and effect lists are indexed by grid position, so
							// the deleted book's entries are removed at that same index.
							ArrayList<Integer>time= preferences.getTimeDelay();
							ArrayList<Integer>transeffect=preferences.getTransEffect();
							// If a list has no entry at that index, the exception is ignored and
							// that list is not saved again.
							try{
								time.remove(postion);
								preferences.setTimeDelay(time);
							}
							catch (Exception e) {
							}
							try{
								transeffect.remove(postion);
								preferences.setTransEffect(transeffect);
							}
							catch (Exception e) {
							}
							
							// Restarting the activity rebuilds fileArraylist and count from the
							// folder as it now is.
							finish();
							Intent intent = new Intent(BookActivity.this,BookActivity.class);
							BookActivity.this.startActivity(intent);
							AdshowVariables.check=true;
						}
						
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		}

	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
			Intent intent =new Intent(BookActivity.this,SliderActivity.class);
			String bookPath=Environment.getExternalStorageDirectory() + "/slide_images/"+fileArraylist.get(position).getName();			
			intent.putExtra("bookname", bookPath);
			// The grid position, not a delay value, is sent under the "timedelay" key.
			intent.putExtra("timedelay", position);
			BookActivity.this.startActivity(intent);
			AdshowVariables.check=true;
		}

	};

	/**
	 * Writes one page per bitmap to droidText/sample.pdf, replacing the previous file, then opens
	 * a share chooser. The chooser opens only once writing has succeeded.
	 */
	public void createPDF() {
		
		Document doc = new Document();
		String outpath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/droidText";
		File folder = new File(outpath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		Log.d("PDFCreator", "PDF Path: " + outpath);

		File file = new File(folder, "sample" + ".pdf");
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			PdfWriter.getInstance(doc, fOut);

			doc.open();

			Rectangle rect = doc.getPageSize();
			// Example: with Document's default A4 page, 595 points wide, and a screen 800 pixels
			// high, scaleX(10) is 80 and documentWidth is 515.
			float documentWidth = rect.getWidth() - scaleX(10);
			float documentHeight = rect.getHeight() - scaleY(20);

			for (int i = 0; i < bitmapArraylist.size(); i++) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Every image is scaled to a square of documentWidth on each side, whatever its
				// own aspect ratio.
				Bitmap bitmap = Bitmap.createScaledBitmap(bitmapArraylist.get(i),
						(int) documentWidth, (int) documentWidth, true);
				// JPEG quality 100 keeps re-encoding loss as low as the format allows.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				Image myImg = Image.getInstance(stream.toByteArray());
				myImg.setAlignment(Image.MIDDLE);
				doc.add(myImg);
				doc.newPage();
			}
		} catch (DocumentException de) {
			Log.e("PDFCreator", "DocumentException:" + de);
			return;
		} catch (IOException e) {
			Log.e("PDFCreator", "ioException:" + e);
			return;
		} 

		finally {
			// close also runs on both error returns, so the document is closed whether or not
			// writing finished.
			doc.close();
		}
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("application/pdf");
		
		String shareBody = "Hey friends I am sharing the memorable moments of life please look it....!!!  ";
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		// The attachment is a file URI pointing at the PDF just written.
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.fromFile(file));
		Intent chooser =Intent.createChooser(emailIntent, "share via");
         startActivity(chooser);
	}

	/**
	 * Returns screenPercent percent of the screen height, rounded down by integer division; a
	 * height of 854 and 10 give 85.
	 */
	public int scaleX(int screenPercent) {
		return (height * screenPercent) / 100;
	}

	/**
	 * Returns screenPercent percent of the screen width, rounded down the same way.
	 */
	public int scaleY(int screenPercent) {
		return ((width * screenPercent) / 100);
		
	}

	/**
	 * Recursively deletes path and everything under it, returning only whether path itself was
	 * deleted. Failed child deletions are not reported, but they leave path non-empty, so its own
	 * delete returns false. If listFiles gives null, as for a plain file, it returns true without
	 * deleting path; a missing path returns false.
	 */
	public static boolean deleteDirectory(File path) {
	    if( path.exists() ) {
	      File[] files = path.listFiles();
	      if (files == null) {
	          return true;
	      }
	      for(int i=0; i<files.length; i++) {
	         if(files[i].isDirectory()) {
	           deleteDirectory(files[i]);
	         }
	         else {
	           files[i].delete();
	         }
	      }
	    }
	    return( path.delete() );
	  }
		
	
	@Override
	protected void onDestroy() {
							
		BugSenseHandler.closeSession(this);
		super.onDestroy();
		
	}
	
	private Runnable mSDCardErrorRunnable = new Runnable() {
		public void run() {
			String message = "Please Insert SD Card.";

			Toast t = Toast.makeText(BookActivity.this, message,
					3000);
			t.show();
		}
	};
	
	@Override
	protected void onStart() {
		// Flurry sessions open in onStart and end in onStop, so they match the time the screen is
		// visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	 	 super.onStart();
	 	
	}
	
	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
	
	/**
	 * Records a page view and an event named by tag for the pressed button.
	 */
	public void flurryBtnAppCount(String tag) {
		
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(tag);
	}	
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens MainMenuActivity with "activity" set to "end" rather than only closing this
		// screen.
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			Intent info=new Intent(BookActivity.this,MainMenuActivity.class);
			info.putExtra("activity", "end");
			startActivity(info);
			finish();
			AdshowVariables.check=true;
			
		}

		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	protected void onPause() {
		// Pausing without check set first, for example on Home, clears adshow.
		if(!AdshowVariables.check)
		{
			AdshowVariables.adshow=false;
		}
		super.onPause();
		
	}
	/**
	 * Grid adapter over fileArraylist: each cell shows the book's folder name beside a fixed book
	 * icon.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		int galleryItemBackground;

		public ImageAdapter(Context c) {

		}

		/**
		 * count comes from a listing of the same folder that fills fileArraylist.
		 */
		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused; only their text and icon are reset.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.country_row, null);
			}

			TextView txtView = (TextView) convertView
					.findViewById(R.id.countryName);
			ImageView imgView = (ImageView) convertView
					.findViewById(R.id.countryImage);

			txtView.setText(fileArraylist.get(position).getName());
			imgView.setImageResource(R.drawable.book_icon);

			return convertView;
		}
	}
}
