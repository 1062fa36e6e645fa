/*
 * Lists each folder on external storage that holds images and passes the chosen one to
 * ImageGridActivity. onCreate queries MediaStore for all images. While a non-cancelable progress
 * dialog shows, a background thread keeps the first image of each bucket as that folder's cover
 * and fills nameBucket, iconBucket and coverPaths in step. Names and icons are then bound to the
 * list on the UI thread. A tap sends the cover image's path as "folderPath" and, when this screen
 * was started with extras, forwards AddImage and editbookname.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bugsense.trace.BugSenseHandler;

import java.util.ArrayList;

public class ImageFolderActivity extends Activity{
	BinderData adapter=null;
	
	
	ArrayList<String> coverPaths = new ArrayList<String>();
	ArrayList<String> nameBucket = new ArrayList<String>();
	ArrayList<Bitmap> iconBucket = new ArrayList<Bitmap>();
	/**
	 * Bucket ids already seen; a row whose id is here is skipped, so each folder appears once.
	 */
	ArrayList<String> ids = new ArrayList<String>();
	
	Cursor cursor;
	ListView list;
	private ProgressDialog mProgressDialog;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_screen);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		AdshowVariables.check=false;
		
		list=(ListView)findViewById(R.id.list);
		
		  //Show the Dialog Box
		mProgressDialog=ProgressDialog.show(ImageFolderActivity.this, "", "Wait......");
		mProgressDialog.setCancelable(false);
		
		
		   String[] projection = new String[] {
	                MediaStore.Images.Media._ID, // 0
	                MediaStore.Images.Media.BUCKET_ID, // 1
	                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 2
	                MediaStore.Images.Media.DATA // 3
	        };
		Uri uri =MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
	    // A plain query cursor, unlike managedQuery, must be closed, which the worker thread does
	    // once it has read every row.
	    cursor = getContentResolver().query(uri, projection, null,
	                null, null);    
	    
	    Thread thread = new Thread()
	    {
	    	@Override
	    	public void run() {
	    		// With a null cursor the lists stay empty and the list is bound with no rows.
	    		if (cursor != null) {
		                while (cursor.moveToNext()) {
		                        int column_index = cursor
		                                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

		                        String id = cursor.getString(column_index);
		                        // ids is searched linearly, so each row costs time in proportion
		                        // to the number of folders found so far.
		                        if (!ids.contains(id)) // it is unique bucket id.
		                        {
		                                column_index = cursor
		                                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		                                String name = cursor.getString(column_index);
		                                nameBucket.add(name);

		                                column_index = cursor
		                                                .getColumnIndex(MediaStore.Images.Media._ID);
		                                long cover_ID = cursor.getLong(column_index);
		                                // A micro thumbnail of the cover image becomes the
		                                // folder's icon.
		                                Bitmap thumbnail = MediaStore.Images.Thumbnails
		                                                .getThumbnail(getContentResolver(), cover_ID,
		                                                                MediaStore.Images.Thumbnails.MICRO_KIND,
		                                                                new BitmapFactory.Options());
		                                iconBucket.add(thumbnail);

		                                column_index = cursor
		                                                .getColumnIndex(MediaStore.Images.Media.DATA);
		                                String data = cursor.getString(column_index);
		                                coverPaths.add(data);
		
		                                ids.add(id);// Add the bucket id in the 'ids' buffer to remember that.
		                        }
						}
		                cursor.close();
			        }
				
				// The adapter is set on the UI thread because views may only be changed there.
				ImageFolderActivity.this.runOnUiThread(new Runnable(){

					public void run() {
						
						BinderData bindingData = new BinderData(ImageFolderActivity.this,nameBucket,iconBucket);
						Log.i("BEFORE","<<------------- Before SetAdapter-------------->>");
						list.setAdapter(bindingData);
						Log.i("AFTER","<<------------- After SetAdapter-------------->>");
						
					}
			    	
			    });
				
				//Dismiss the dialog box
				mProgressDialog.dismiss();
				}
	    };
	    thread.setDaemon(true);
	    thread.start();
	    
		// position indexes coverPaths, which is filled in the same order as nameBucket.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Any exception in this block is swallowed, so a failed launch leaves this screen
				// open.
				try {
					
					// BookActivity's Edit option starts this screen with both extras.
					Bundle extra = getIntent().getExtras();
					Intent intent = new Intent(ImageFolderActivity.this,
							ImageGridActivity.class);

					intent.putExtra("folderPath",
							coverPaths.get(position));
					if(extra!=null)
					{
						// Bundle.getString gives null for a missing key, so the forwarded extra is
						// then null.
						String name=extra.getString("AddImage");
						intent.putExtra("AddImage",name);
						String str=extra.getString("editbookname");
						intent.putExtra("editbookname",str);
						// check is set only on this path; without extras, the onPause after finish
						// clears adshow.
						AdshowVariables.check=true;
					}
					
					startActivity(intent);
					finish();
				} catch (Exception e) {
					
				}
			}
		});
	}
	
	/**
	 * Returns the DATA path of every image in the external media store, skipping only an entry
	 * exactly equal to "/sdcard/DCMI/". managedQuery ties the cursor's lifetime to the given
	 * activity.
	 */
	public static ArrayList<String> getPathOfAllImages(Activity activity) {

	    ArrayList<String> absolutePathOfImageList = new ArrayList<String>();
	    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
	    Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
	    
	    final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    final int column_displayname = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
	    while (cursor.moveToNext()) 
	    {
	    	String absolutePathOfImage = cursor.getString(column_index);
	    	String nameOfFile=cursor.getString(column_displayname);
	    	       
	            //finding index of image name
	            int cut = absolutePathOfImage.lastIndexOf(nameOfFile);
	            if (cut < 0){
	                cut = nameOfFile.length() -1;
	            }
	            absolutePathOfImage.substring(0, cut);
	           
	            
	        if (absolutePathOfImage != null ) 
	        {
	            if(!absolutePathOfImage.equals("/sdcard/DCMI/"))
	            	{
	            	
	            		absolutePathOfImageList.add(absolutePathOfImage);
	            		
	            	}
	        }
	    }
	    
	    return absolutePathOfImageList;
	}
	
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens MainMenuActivity with "activity" set to "end".
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			
			Intent info=new Intent(ImageFolderActivity.this,MainMenuActivity.class);
			info.putExtra("activity", "end");
			startActivity(info);
			finish();
			AdshowVariables.check=true;
			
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
	@Override
	protected void onDestroy() {
							
		BugSenseHandler.closeSession(this);
		super.onDestroy();
		
	}

}
