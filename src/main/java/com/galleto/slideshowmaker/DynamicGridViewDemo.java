/*
 * An Android slideshow editor screen: it shows the chosen pictures from
 * CommandsPreset.chooseimageUrlsOption in a drag-and-drop grid with a delete zone, and lets the
 * user set frame time, effect, transition, rotation and a sound track. Frame time, transition and
 * audio path are static fields that the dialogs and seek bar update and that the save step writes
 * out. Saving asks for a name, stores the per-slide settings in two preference lists at the
 * folder's index under slide_images, copies the audio, and writes every grid bitmap as a JPEG.
 * After a save, the user can share the pictures as a PDF. Grid reorders and deletes are mirrored
 * into CommandsPreset.selectedUrls so that list stays aligned with the grid.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.pocketmagic.android.ccdyngridview.DeleteZone;
import net.pocketmagic.android.ccdyngridview.DragController;
import net.pocketmagic.android.ccdyngridview.DynGridView;
import net.pocketmagic.android.ccdyngridview.DynGridView.DynGridViewListener;
import net.pocketmagic.android.ccdyngridview.DynGridViewAdapter;
import net.pocketmagic.android.ccdyngridview.DynGridViewItemData;

/**
 * Activity that is also the grid's listener, so drag, delete, swipe and click events from
 * DynGridView all arrive at the methods below.
 */
public class DynamicGridViewDemo extends Activity implements OnClickListener,  DynGridViewListener{


	/* Defines the id of the top layout so it can be referred to */
	static final int idTopLayout     = 101;
	/**
	 * The ids below are compared in onClick; only a view carrying one of these ids triggers its
	 * branch.
	 */
	static final int idBotLayout     = 103;
	static final int idBack     =102;
	static final int idToggleScroll = 104;
	static final int idToggleFavs = 105;
	/**
	 * Screen size in pixels, read once in onCreate; scaleX and scaleY turn percentages of these
	 * into pixel sizes.
	 */
	private int height;
	private int width;

	ImageButton saveButton;
	ImageButton previewButton;
	ImageButton effectButton;
	ImageButton transitionButton;
	ImageButton leftrotateButton;
	ImageButton rightrotateButton;
	ImageButton addmusicButton;
	ImageButton addImageButton;
	private SeekBar time_seekBarObj;
	/**
	 * Seconds per frame, default 8; the seek bar never stores less than 2. Being static, it keeps
	 * its value across new instances of this activity.
	 */
	public static int frametime=8;
	/**
	 * Index into the transition list shown by the transition dialog: 0 None, 1 Fade, 2 Right To
	 * Left, 3 Rotate.
	 */
	public static int tranEffect=0;
	/**
	 * Absolute path of the chosen sound track, or null for none; the save step copies this file
	 * into the slide's audio folder.
	 */
	public static String audiofilename=null;
	TextView timeTxtView;
	Preferences preferences;




	RelativeLayout topLyt;

	/**
	 * Evaluated when the activity object is constructed, so the storage path is fixed for this
	 * instance.
	 */
	String root = Environment.getExternalStorageDirectory().toString();
	/**
	 * Replaced in the save dialog by the slide_images folder of the slide being saved.
	 */
	File myDir = new File(root + "/saved_images");    
	DynGridViewAdapter m_gridviewAdapter=null;
	DeleteZone mDeleteZone=null;  //the lower delete zone
	AnimationDrawable animation;

	ArrayList<DynGridViewItemData> itemList=null;
	DynGridView gv=null;
	Bundle extra;
	/**
	 * Swipe detection starts off; the idToggleScroll branch of onClick flips it.
	 */
	boolean mToggleScroll = false;
	boolean mToggleFavs   = false;

	private Handler mUIHandler;
	/**
	 * Folder name of the slide being edited, or null for a new slide; it pre-fills the save
	 * dialog.
	 */
	String exitingSlideName=null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Starts a crash-reporting session that onDestroy closes.
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.option_scr);
		AdshowVariables.check=false;
		WindowManager mWinMg =  (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Raw display size in pixels; every scaleX/scaleY call below depends on these two values
		// being set first.
		height = mWinMg.getDefaultDisplay().getHeight();
		width = mWinMg.getDefaultDisplay().getWidth();


		saveButton=(ImageButton)findViewById(R.id.saveBtn);
		timeTxtView=(TextView)findViewById(R.id.timeTxtId);
		previewButton=(ImageButton)findViewById(R.id.previewBtn);
		effectButton=(ImageButton)findViewById(R.id.effectlistBtn);
		transitionButton =(ImageButton)findViewById(R.id.transitionlistBtn);
		leftrotateButton=(ImageButton)findViewById(R.id.leftrotateBtn);
		rightrotateButton =(ImageButton)findViewById(R.id.rightrotateBtn);
		addmusicButton=(ImageButton)findViewById(R.id.soundTrackBtn);
		addImageButton=(ImageButton)findViewById(R.id.addImageBtn);
		topLyt = (RelativeLayout) findViewById(R.id.topLyt);


		ImageView swip=(ImageView)findViewById(R.id.swipeView);
		animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.slide4), 500);
		animation.addFrame(getResources().getDrawable(R.drawable.slide5), 500);
		animation.addFrame(getResources().getDrawable(R.drawable.slide6), 500);
		animation.setOneShot(false);
		swip.setBackgroundDrawable(animation);
		// Posting defers animation.start() until the view is attached, because an
		// AnimationDrawable started during onCreate does not run.
		swip.post(new Starter());

		time_seekBarObj=(SeekBar)findViewById(R.id.timeBtn);
		// The label begins with the layout's default progress, before any saved frame time is
		// loaded below.
		timeTxtView.setText(String.valueOf(time_seekBarObj.getProgress()));
		timeTxtView.setTextSize(20);
		preferences=new Preferences(this);

		extra = getIntent().getExtras();
		try {
			// With no extras or no "editbookname", a NullPointerException lands in the empty catch
			// and the editor opens with the current static values. The value "nofolder" sent by
			// the add-image path is not a directory and is skipped the same way.
			String editbook = extra.getString("editbookname");

			File editbookfile=new File(editbook);
			if(editbookfile.isDirectory())
			{
				exitingSlideName=editbookfile.getName();

				// the first file of a sub folder of the slide is taken as its audio track
				File[] fileNameArray = editbookfile.listFiles();
				for(int i=0;i<fileNameArray.length;i++)
				{
					if(fileNameArray[i].isDirectory())
					{
						File[] audio = new File(fileNameArray[i].toString()).listFiles();
						if(audio.length>0)
						{
							audiofilename=audio[0].toString();
						}
					}
				}

				// Per-slide settings live in two preference lists indexed by CommandsPreset.pos,
				// and saving a new slide inserts into both at its row in My Slideshow. If pos is out
				// of range, the exception is swallowed by the catch below and the current static
				// values stay.
				frametime=preferences.getTimeDelay().get(CommandsPreset.pos);
				tranEffect=preferences.getTransEffect().get(CommandsPreset.pos);
			}
		} catch (Exception e) {
		}


		RelativeLayout deleteLyt = (RelativeLayout) findViewById(R.id.deleteLyt);
		mDeleteZone = new DeleteZone(this);
		/* DeleteZone is shown as a trash can, red while an item is over it */
		LevelListDrawable levelDrawable = new LevelListDrawable();
		levelDrawable.addLevel(0, 1, getResources().getDrawable(R.drawable.delete_icon));
		levelDrawable.addLevel(1, 2, getResources().getDrawable(R.drawable.delete_icon_red));
		mDeleteZone.setImageDrawable(levelDrawable);
		// Square delete zone with side 7% of screen width; for example, a width of 480 gives 33
		// px.
		RelativeLayout.LayoutParams lpbDel = new RelativeLayout.LayoutParams(scaleY(7),scaleY(7));
		deleteLyt.addView( mDeleteZone , lpbDel);   

		RelativeLayout gridLyt = (RelativeLayout) findViewById(R.id.gridLyt);
		gv = new DynGridView(this);
		RelativeLayout.LayoutParams midParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);         
		gridLyt.addView( gv , midParams ); 


		// Every label is empty; cc % 9 only keeps the index inside this nine-entry array.
		String[] texts = new String[]{ "", "", "",  "", "", "", "", "", ""};         
		// Shared static list of the chosen bitmaps; the grid is built from it in order, and each
		// item's id is its starting position cc.
		ArrayList<Bitmap>imgs = CommandsPreset.chooseimageUrlsOption;

		itemList = new ArrayList<DynGridViewItemData>();
		for(int cc=0; cc<imgs.size() ;cc++)
		{
			// Item cell is 20% by 25% of screen width, with a 2% padding value.
			DynGridViewItemData item = new DynGridViewItemData( texts[cc%9],  scaleY(20), scaleY(25),scaleY(2),R.drawable.filmstrip,R.drawable.seek_btn, R.drawable.seek_btn, true, mToggleFavs,imgs.get(cc),cc );
			itemList.add(item);
		}
		m_gridviewAdapter = new DynGridViewAdapter(this,itemList); 
		gv.setAdapter(m_gridviewAdapter); 
		gv.setSpacing(0);
		gv.setDynGridViewListener(this);
		// The top layout and the delete zone are handed to the grid, which uses them during drags.
		gv.setTopView( topLyt );
		gv.setDeleteView( mDeleteZone );
		DragController dragController = new DragController(this);
		gv.setDragController( dragController );
		gv.setSwipeEnabled( mToggleScroll );




		previewButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flurryBtnAppCount("preview_Btn_clicked");
				// storeImage runs before leaving, the same step the save dialog takes before it
				// reads CommandsPreset.getItemList().
				m_gridviewAdapter.storeImage();
				startActivity(new Intent(DynamicGridViewDemo.this,PreviewActivity.class));
				// check = true marks this as in-app navigation, so onPause leaves
				// AdshowVariables.adshow as it is.
				AdshowVariables.check=true;
			}
		});


		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flurryBtnAppCount("save_Btn_clicked");
				// The handler is bound to the UI thread because onClick runs there; the SD card
				// warning is posted rather than shown inline.
				mUIHandler = new Handler();
				String state = Environment.getExternalStorageState();
				// Anything other than MEDIA_MOUNTED, including a read-only mount, blocks saving.
				if (!Environment.MEDIA_MOUNTED.equals(state)) {
					mUIHandler.post(mSDCardErrorRunnable);
				} else {
					slidesaveDialog();

				}
			}
		});

		effectButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				flurryBtnAppCount("effect_Btn_clicked");
				String[]effectNames={"None","Image Reflection","Sepia","Grayscale","Rounded Corner"};
				final Dialog dialog = new Dialog(DynamicGridViewDemo.this);
				dialog.setContentView(R.layout.fontstyle_dialogbox_screen);
				dialog.setTitle("Effect");
				ListView effectList=(ListView)dialog.findViewById(R.id.show_text_fonts_id);
				// The dialog reuses the font list layout and adapter to show effect names.
				effectList.setAdapter(new fontAdapter(DynamicGridViewDemo.this,effectNames));
				effectList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Branches follow the order of effectNames above; reordering the array
						// without the branches applies the wrong effect.
						if(position==0)
						m_gridviewAdapter.applyNoeffect(scaleX(50));

						if(position==1)
						m_gridviewAdapter.applyImageReflactioneffect(scaleX(50));

						if(position==2)
						m_gridviewAdapter.applyeSepiaffect(scaleX(50));

						if(position==3)
						m_gridviewAdapter.applyeGrayscaleffect(scaleX(50));

						if(position==4)
						m_gridviewAdapter.applyRoundedCornereffect(scaleX(50));

						dialog.dismiss();


					}

				});

				WindowManager.LayoutParams WMLP =dialog.getWindow().getAttributes();
				// Fixed 300 px width docked to the right edge of the screen.
				WMLP.width=300;
				WMLP.gravity=Gravity.RIGHT;
				dialog.getWindow().setAttributes(WMLP);
				dialog.show();				

			}
		});


		transitionButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				flurryBtnAppCount("transition_Btn_clicked");
				String[]transitionNames={"None","Fade","Right To Left","Rotate"};
				final Dialog dialog = new Dialog(DynamicGridViewDemo.this);
				dialog.setContentView(R.layout.fontstyle_dialogbox_screen);
				dialog.setTitle("Transition");
				ListView transitionList=(ListView)dialog.findViewById(R.id.show_text_fonts_id);
				transitionList.setAdapter(new fontAdapter(DynamicGridViewDemo.this,transitionNames));
				transitionList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// Only the index is stored here; it reaches the preferences when the slide
						// is saved.
						tranEffect=position;
						dialog.dismiss();
					}
				});

				WindowManager.LayoutParams WMLP =dialog.getWindow().getAttributes();
				WMLP.width=300;
				WMLP.gravity=Gravity.RIGHT;
				dialog.getWindow().setAttributes(WMLP);
				dialog.show();				

			}
		});


		addmusicButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				flurryBtnAppCount("addmusic_Btn_clicked");
				final Intent intent1=new Intent(DynamicGridViewDemo.this,AddMusicActivity.class);
				startActivity(intent1);
				AdshowVariables.check=true;

			}
		});


		addImageButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				flurryBtnAppCount("addImage_Btn_clicked");
				// The shared selection lists are emptied, and this editor finishes, so the image
				// picker rebuilds the selection and the grid starts again from its result.
				CommandsPreset.chooseimageUrlsOption.clear();
				CommandsPreset.selectedUrls.clear();
				CommandsPreset.effectBool.clear();
				final Intent intent4 = new Intent(DynamicGridViewDemo.this,ImageFolderActivity.class);
				intent4.putExtra("AddImage", "add");
				intent4.putExtra("editbookname","nofolder");
				startActivity(intent4);
				finish();

			}
		});


		leftrotateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rotation is applied by the adapter; onSelectPosition in onItemClick sets which
				// item it targets.
				m_gridviewAdapter.applyLeftRotation();

			}
		});

		rightrotateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				m_gridviewAdapter.applyRightRotation();

			}
		});

		time_seekBarObj.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
                // Progress 0 or 1 is raised to a frame time of 2, while the label still shows the
                // raw progress; for example, 1 shows "1" and stores 2.
                if(seekBar.getProgress() > 1){
					frametime=seekBar.getProgress();
				}else{
					frametime = 2;
				}
				timeTxtView.setText(String.valueOf(seekBar.getProgress()));

			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

	}



	@Override
	public void onClick(View v) 
	{
		// idBack has no return, so the later checks still run, but they cannot match because the
		// ids differ.
		int id = v.getId();
		if ( id == idBack) 
			finish();


		if (id == idToggleScroll) {
			mToggleScroll = !mToggleScroll;
			gv.setSwipeEnabled( mToggleScroll );
			String txt = "Swipe enabled:" + mToggleScroll; 
			Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();


		}

		if (id == idToggleFavs) {
			mToggleFavs = !mToggleFavs;
			// Changes only whether the favorite marker is shown on every item, not the favorite
			// states themselves.
			for(DynGridViewItemData item : itemList) {
				item.setFavoriteStateShow(mToggleFavs);  
			}
			m_gridviewAdapter.notifyDataSetChanged();
			gv.invalidate();
			String txt = "Favs enabled:" + mToggleFavs; 
			Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
			// Returning here ends the method after the favorites branch.
			return;
		}




	}



	/* Functions that implement DynGridViewListener */
	public void onItemClick(View v, int position,int id) {

		// Toasts the position and label, then marks the item as selected in the adapter.
		String txt = "Click on:" + position + " " + ((DynGridViewItemData)m_gridviewAdapter.getItem(position)).getLabel();
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
		m_gridviewAdapter.setSelectPosition(position);
	}
	@Override
	public void onItemFavClick(View v, int position,int id) {
		// Flips the favorite flag on the backing item; notifyDataSetChanged and invalidate redraw
		// the grid with it.
		itemList.get(position).setFavoriteState( !itemList.get(position).getFavoriteState() );
		m_gridviewAdapter.notifyDataSetChanged();
		gv.invalidate();
		String txt = "Item:" + position + " fav state:" + ((DynGridViewItemData)m_gridviewAdapter.getItem(position)).getFavoriteState();
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
	}
	public void onDragStart() {
	}
	public void onDragStop() {
	}
	public void onItemsChanged(int positionOne, int positionTwo) {
		String txt = "You've changed item "+ positionOne + " with item " + positionTwo;
		// Keeps selectedUrls in the same order as the grid after a drag swaps two cells; for
		// example, swapping 0 and 2 turns [a,b,c] into [c,b,a].
		Collections.swap(CommandsPreset.selectedUrls, positionOne, positionTwo);
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();

	}

	public void onItemDeleted(int position,int id) {
		// The label is read through the adapter before the shared lists shrink, since position
		// still refers to the deleted entry.
		String txt = "You've deleted item "+ id + " " + ((DynGridViewItemData)m_gridviewAdapter.getItem(position)).getLabel();
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
		// Removing by int index shifts later URLs down by one, matching the grid's new positions.
		CommandsPreset.selectedUrls.remove(position);
		
		// also remove the effect flag at that position
		CommandsPreset.effectBool.remove(position);
	}

	public void onSwipeLeft() {
		String txt = "Swipe LEFT detected";
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
	}
	public void onSwipeRight() {
		String txt = "Swipe RIGHT detected";
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
	}
	public void onSwipeUp() {
		String txt = "Swipe UP detected";
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
	}
	public void onSwipeDown() {
		String txt = "Swipe DOWN detected";
		Toast.makeText(DynamicGridViewDemo.this, txt, Toast.LENGTH_SHORT).show();
	}



	// ----------------------------------------------------------------------------------------------------------
	private void slidesaveDialog()
	{

		// Single-line text input for the slide name, pre-filled when editing an existing slide.
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		if(exitingSlideName!=null)
		{
			input.setText(exitingSlideName);
		}
		// Creating Dialog Box
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		// Setting Dialog Message
		alertbox.setMessage("Plese enter name of slide");
		// Setting EditText as the Dialog Box View.
		alertbox.setView(input);
		alertbox.setPositiveButton("ok",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// Runs before the name is checked, so images are stored even when the name is
				// rejected.
				m_gridviewAdapter.storeImage();

				String name = input.getText().toString();
				// matches("") is true only for an empty string; a name made only of spaces passes.
				if(name.matches("")){
					final String message="Invalid name......";
					Toast t= Toast.makeText(DynamicGridViewDemo.this, message, 3000);
					t.show();
				}else{


					try {

						// The slide is saved as a folder named after the input under slide_images;
						// the field now points at it for the rest of the save.
						myDir = new File(root + "/slide_images"+"/"+name);
						if(!myDir.exists())
						{
							// A new folder's settings go into both lists at the index where it
							// stands in the folder listing, which is its row in My Slideshow.
							myDir.mkdirs();
							// File equality compares paths, so indexOf finds the folder just
							// created.
							int index=Arrays.asList(new File(root + "/slide_images").listFiles()).indexOf(myDir);


							//***Saving the frame time of slide**************

							ArrayList<Integer> list2=preferences.getTimeDelay();
							list2.add(index, frametime);
							preferences.setTimeDelay(list2);

							ArrayList<Integer> list=preferences.getTransEffect();
							list.add(index, tranEffect);
							preferences.setTransEffect(list);


						}else
						{

							ArrayList<Integer> list2=preferences.getTimeDelay();
							// An existing folder overwrites its settings at its row in My
							// Slideshow, also when it was saved earlier in this editor.
							int index=Arrays.asList(new File(root + "/slide_images").listFiles()).indexOf(myDir);
							list2.set(index, frametime);
							preferences.setTimeDelay(list2);

							ArrayList<Integer> list=preferences.getTransEffect();
							list.set(index, tranEffect);
							preferences.setTransEffect(list);


							// Files in the folder are deleted before the new images are written,
							// while its entries that report as folders are kept.
							if (myDir.isDirectory())
							{
								String[] children = myDir.list();
								for (int i = 0; i < children.length; i++)
								{
									if(!(new File(children[i]).isDirectory()))
									{
										new File(myDir, children[i]).delete();
									}
								}
							}


						}

						// Saving Audio
						if (audiofilename!=null)
						{


							File path = new File(audiofilename);
							String audioname=path.getName();//get file name

							// The whole track is read into memory in 1 KB chunks. A read error
							// fails the save, and the track is closed either way.
							FileInputStream fis = new FileInputStream(path);  
							ByteArrayOutputStream bos = new ByteArrayOutputStream();  
							byte[] buf = new byte[1024]; 
							try {  
								for (int readNum; (readNum = fis.read(buf)) != -1;) {  
									//Writes len bytes from the specified byte array starting at offset off to this byte array output stream.   
									bos.write(buf, 0, readNum);
									System.out.println("read " + readNum + " bytes,"); 
								}} finally {  
									fis.close();
								}  
							byte[] bytes = bos.toByteArray();

							// The track goes into an "audio" subfolder; onCreate reads the first
							// file of such a subfolder back as the track.
							File audioDir = new File(root + "/slide_images"+"/"+name+"/audio"+"/");
							if(!audioDir.exists())
							{
								audioDir.mkdirs();

							}else
							{
								// Existing files are cleared so one track remains; a re-save with
								// a different track would otherwise leave two, and onCreate would
								// pick whichever is listed first.
								if (audioDir.isDirectory())
								{
									String[] children = audioDir.list();
									for (int i = 0; i < children.length; i++)
									{
										if(!(new File(children[i]).isDirectory()))
										{
											new File(audioDir, children[i]).delete();
										}
									}
								}
							}


							File someFile = new File(audioDir,audioname);
							FileOutputStream fos = new FileOutputStream(someFile);      
							fos.write(bytes);
							fos.flush();
							fos.close();
						}


						// This local list shadows the itemList field; the saved images come from
						// CommandsPreset, not from the grid's own list.
						List<DynGridViewItemData> itemList=CommandsPreset.getItemList();

						for(int j=0;j<itemList.size();j++)
						{
							Bitmap finalBitmap=itemList.get(j).getImageRes();
							//------------------------------------------------------------------						
							String fname="Image-"+  DateFormat.format("yyyyMMdd_kkmmss", new Date())+j+".jpg";							
							File file=new File(myDir, fname);
							if (file.exists()) file.delete();							
							try {
								FileOutputStream out = new FileOutputStream(file);
								// JPEG at quality 90; a failure on one image is printed and the
								// loop continues with the next.
								finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
								out.flush();
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							//---------------------------------------------------------------------------------------------------


						}	
						String message="Album saved......"+myDir;
						Toast t= Toast.makeText(DynamicGridViewDemo.this, message, 3000);
						t.show();
						// The share prompt appears only after every step above has run; any
						// exception thrown earlier skips it and shows the failure toast.
						shareDialogBox();
					} catch (Exception e) {
						Toast.makeText(DynamicGridViewDemo.this, "Album not saved......", 3000).show();
					}

				}
			}

		});
		alertbox.show();	


	}
	//-------------------------------------------------------------------------------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// check = true keeps onPause from clearing AdshowVariables.adshow while the exit
			// dialog is up.
			AdshowVariables.check=true;
			exitDialogBox();
			// Back is consumed here, so only the dialog's Yes leaves the editor.
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	//----------------------------------------------------------------------------------------------------------------
	public void exitDialogBox()
	{

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				DynamicGridViewDemo.this);
		// setCancelable(false) means Back or an outside tap cannot dismiss it, only Yes or No.
		alertDialogBuilder.setTitle("Done !! Why Not Try More");

		alertDialogBuilder.setMessage("Click yes to exit!")
		.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) 
			{
				// Returns to the main menu with "activity" = "end", then finishes this editor.
				Intent info=new Intent(DynamicGridViewDemo.this,MainMenuActivity.class);
				info.putExtra("activity", "end");
				AdshowVariables.check=true;
				startActivity(info);
				finish();
			}
		})
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}


	//-------------------------------------------------------------------------------------------------------
	public void shareDialogBox()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				DynamicGridViewDemo.this);
		alertDialogBuilder.setMessage("Do you want to share it....")
		.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.cancel();
				List<DynGridViewItemData> itemList=CommandsPreset.getItemList();
				// An empty item list skips PDF creation, so nothing is shared.
				if(itemList.size()>0)
				{
					final String message="Sharing Album ......";
					Toast t= Toast.makeText(DynamicGridViewDemo.this, message, 3000);
					t.show();
					createPDF();
				}

			}
		})
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();	
	}

	//----------------------------------------------------------------------------------------------------------

	public void createPDF(){
		Document doc = new Document(); 
		// The PDF goes to a fixed folder and a fixed name, so each share overwrites the previous
		// sample.pdf.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/droidText";
		File dir = new File(path);
		if(!dir.exists())
			dir.mkdirs();

		Log.d("PDFCreator", "PDF Path: " + path);

		File file = new File(dir, "sample" +	".pdf");  
		FileOutputStream fOut = null; 
		try {
			fOut = new FileOutputStream(file);   
			// The writer must be attached before doc.open(), or the document has no output.
			PdfWriter.getInstance(doc, fOut);       

			//open the document
			doc.open();  


			Rectangle rect = doc.getPageSize();

			// Images are square, with side equal to the page width less scaleX(10). With iText's
			// default A4 page (595 points wide) and a 1000 px screen height, that is 595 - 100 =
			// 495.
			float pdfWidth = rect.getWidth() - scaleX(10);

			List<DynGridViewItemData> itemList=CommandsPreset.getItemList();
			for (int j=0;j<itemList.size();j++) {
				DynGridViewItemData item = itemList.get(j);	 
				// Each bitmap is stretched to that square, so non-square pictures lose their
				// aspect ratio.
				Bitmap bitmap = Bitmap.createScaledBitmap(item.getImageRes(),(int) pdfWidth, (int) pdfWidth, true);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 JPEG bytes are what iText embeds, one image per page.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100 , baos);
				Image image = Image.getInstance(baos.toByteArray());

				image.setAlignment(com.itextpdf.text.Image.MIDDLE);
				doc.add(image);
				doc.newPage();
			}

		} catch (DocumentException de) {
			Log.e("PDFCreator", "DocumentException:" + de);
			return;
		} catch (IOException e) {
			Log.e("PDFCreator", "ioException:" + e);
			return;
		}
		finally
		{
			// The document is closed even after an error, and the share intent below is sent
			// only once writing has succeeded.
			doc.close();
		}


		// ACTION_SEND with a PDF type and the file as EXTRA_STREAM; the chooser lets the user pick
		// the target app.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("application/pdf");

		String shareBody = "Hey friends I am sharing the memorable moments of life please look it....!!!  ";
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

		final Intent chooser = Intent.createChooser(emailIntent, "share via");
		startActivity(chooser);

	}

	public int scaleY(int proportion){
		// Percentage of the screen width in pixels, truncated by integer division; for example,
		// width 480 and proportion 20 give 96.
		return (this.width * proportion)/100;
	}
	public int scaleX(int proportion){
		// Percentage of the screen height in pixels; for example, height 800 and proportion 50
		// give 400.
		return (this.height * proportion)/100;
	}

	//---------------------------------------------------------------------------------------------------------
	@Override  
	protected void onStart() {  
		// Analytics session opened in onStart and closed in onStop, so events logged by
		// flurryBtnAppCount fall inside a session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		super.onStart(); 
	}  
	@Override  
	protected void onStop() 
	{  
		FlurryAgent.onEndSession(this);
		super.onStop();
	} 

	public void flurryBtnAppCount(String tag){
		// Counts a page view and logs the tag as a named event.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(tag);
	}

	//------------------------------------------------------------------------------------------------------------
	@Override
	protected void onDestroy() 
	{

		// Closes the crash-reporting session begun in onCreate.
		BugSenseHandler.closeSession(this);
		RelativeLayout main = (RelativeLayout) findViewById(R.id.rootLyt);
		unbindDrawables(main);
		// Only a hint to the runtime after the view tree has been released.
		System.gc();
		super.onDestroy();

	}

	/**
	 * Depth-first walk: each view's background callback is cleared first, then a group's children
	 * are unbound before the group removes them.
	 */
	private void unbindDrawables(View view) 
	{

		if (view.getBackground() != null)
			view.getBackground().setCallback(null);


		// AdapterView subclasses throw on removeAllViews; the catch ends that branch quietly.
		try
		{
			if (view instanceof ViewGroup) 
			{
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					unbindDrawables(((ViewGroup) view).getChildAt(i));

				((ViewGroup) view).removeAllViews();
			}
		} 
		catch(Exception e)
		{

		}
	}
	protected void onPause() 
	{
		// check stays false when the user leaves the app without going through a button that sets
		// it, and only then is adshow cleared.
		if(AdshowVariables.check==false)
		{
			AdshowVariables.adshow=false;
		}
		super.onPause();
	}
	/**
	 * Shown when external storage is not mounted at save time.
	 */
	private Runnable mSDCardErrorRunnable=new Runnable(){

		@Override
		public void run() {
			final String message="Please Insert SD Card.";
			Toast t= Toast.makeText(DynamicGridViewDemo.this, message, 3000);
			t.show();


		}
	};

	/**
	 * Starts the swipe hint animation once the ImageView it was posted to is attached.
	 */
	class Starter implements Runnable{
		public void run(){
			Log.i("gocheck", "run");

			animation.start();
		}
	};


}
