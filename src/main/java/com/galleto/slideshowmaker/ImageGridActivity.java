/*
 * Lets the user pick up to 20 images from the folder that contains a given path. The folder's
 * images appear in a grid, and the picks appear as thumbnails in a horizontal gallery. onCreate
 * reads the intent extras: "folderPath" locates the folder through its parent. When "AddImage"
 * equals "add", files from the "editbookname" directory are preloaded as picks. Each pick is
 * appended to the shared CommandsPreset.selectedUrls and effectBool lists and to the local
 * selectedBitmap list. The Done button hands the thumbnails to CommandsPreset and opens
 * DynamicGridViewDemo, while Back reopens ImageFolderActivity with the same extras.
 */
package com.galleto.slideshowmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.mivivel.utils.CommandsPreset;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the images of a folder in a grid and the selected images in a gallery.
 */
@SuppressLint("DefaultLocale")
public class ImageGridActivity extends AbsListViewBaseActivity {

    /**
     * Its adapter is replaced with a new SelectedImageAdapter after selectedBitmap changes, which
     * makes the strip show the current picks.
     */
    Gallery chooseImage;
    /**
     * Holds the thumbnails of the picked images in pick order; the Done button passes this list
     * object itself, not a copy, to CommandsPreset.
     */
    ArrayList<Bitmap> selectedBitmap = new ArrayList<Bitmap>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    String root = Environment.getExternalStorageDirectory().toString();
    /**
     * accept matches these against the end of the lower-cased file name, so "PHOTO.JPG" passes.
     */
    private final String[] okFileExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
    Button doneBtn;
    DisplayImageOptions options;
    Bundle extra;
    /**
     * Screen height, width.
     */
    int height, width;
    /**
     * Gets and sets app data.
     */
    Preferences preferences;

    /**
     * Initializes views and resources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_grid);
        BugSenseHandler.initAndStartSession(getApplicationContext(),
                "YOUR_BUGSENSE_API_KEY");

        // listView is inherited from AbsListViewBaseActivity and is cast to GridView here.
        listView = (GridView) findViewById(R.id.gridview);
        chooseImage = (Gallery) findViewById(R.id.frame_gallery);
        AdshowVariables.check = false;

        preferences = new Preferences(this);
        doneBtn = (Button) findViewById(R.id.doneBtnId);

        File[] fileNameArray;
        WindowManager mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen height is the base for scaleX, so every thumbnail and cell size follows it.
        height = mWinMg.getDefaultDisplay().getHeight();
        width = mWinMg.getDefaultDisplay().getWidth();

        // The loader singleton is configured here, before the grid adapter asks it to display
        // images.
        initImageLoader(getApplicationContext());

        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null,
                null, MediaStore.Images.Media._ID);


        // Sets the drawables shown while loading, for an empty URI and on failure; RGB_565 stores
        // 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Kept as a field because the Done button and the Back key read "editbookname" and
        // "AddImage" from it later.
        extra = getIntent().getExtras();
        String folderPath = extra.getString("folderPath");
        String addImage = extra.getString("AddImage");


        try
        {
            // folderPath names a file, and its parent is the folder that is listed. Any exception,
            // such as a null folderPath, leaves imageUrls empty and the grid blank.
            File filenew = new File(folderPath);
            String foldername = filenew.getParent();
            File file = new File(foldername);
            if (file.isDirectory()) {
                fileNameArray = file.listFiles();
                for (int i = 0; i < fileNameArray.length; i++) {
                    if (accept(fileNameArray[i]))
                        imageUrls.add("file://" + fileNameArray[i].toString());
                }
            }
        }catch (Exception e) { }

        try{
            // If "AddImage" is absent, this throws a NullPointerException that is caught below, so
            // nothing is preloaded and the gallery gets no adapter.
            if(addImage.equals("add") ){

                String editbook = extra.getString("editbookname");
                File editbookfile = new File(editbook);
                if (editbookfile.isDirectory()) {
                    // Clearing effectBool first gives it one false entry per preloaded file.
                    CommandsPreset.effectBool.clear();
                    fileNameArray = editbookfile.listFiles();
                    for (int i = 0; i < fileNameArray.length; i++) {
                        if(!fileNameArray[i].isDirectory() ){
                            // i counts every entry, subfolders included, so at most the first 21
                            // entries, indexes 0 to 20, are considered.
                            if(i < 21){
                                CommandsPreset.selectedUrls.add("file://" + fileNameArray[i].toString());
                                // The thumbnail side is scaleX(50), half the screen height: on an
                                // 800 px tall screen that is 400 px square.
                                selectedBitmap.add(ThumbnailUtils.extractThumbnail(
                                        BitmapFactory.decodeFile(fileNameArray[i].toString()),
                                        scaleX(50), scaleX(50)));
                                CommandsPreset.effectBool.add(false);
                            }
                        }
                    }
                }

                chooseImage
                        .setAdapter(new SelectedImageAdapter());
            }
        }catch(Exception e){ }

        ((GridView) listView).setAdapter(new ImageAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The count includes preloaded picks, so tapping stops adding once 20 URLs are
                // held.
                if (CommandsPreset.selectedUrls.size() < 20) {

                    Bitmap temp = null;
                    Uri uri = Uri.parse("file://" + imageUrls.get(position));
                    try {
                        // Any read error leaves temp null, which the check below handles.
                        temp = BitmapScalingUtil.bitmapFromUri(
                                ImageGridActivity.this, uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A picture that can't be read is not picked.
                    if (temp == null) {
                        Toast.makeText(ImageGridActivity.this, "Image can't be opened", 3000).show();
                        return;
                    }
                    // The URL, the effect flag and the thumbnail are appended together, so index n
                    // refers to the same pick in all three lists.
                    CommandsPreset.selectedUrls.add(imageUrls.get(position));
                    CommandsPreset.effectBool.add(false);
                    Bitmap bm = Bitmap.createScaledBitmap(temp,
                            scaleX(50), scaleX(50), true);
                    selectedBitmap.add(bm);
                    chooseImage
                            .setAdapter(new SelectedImageAdapter());
                    // The decoded full-size bitmap is recycled after scaling to free its pixel
                    // memory.
                    temp.recycle();

                } else {
                    String message = "Only 20 image can be add in slide ......";
                    Toast t = Toast.makeText(ImageGridActivity.this, message,
                            3000);
                    t.show();
                }
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CommandsPreset now shares the same list object that this screen filled.
                CommandsPreset.chooseimageUrlsOption = selectedBitmap;
                Intent intent = new Intent(ImageGridActivity.this, DynamicGridViewDemo.class);
                intent.putExtra("editbookname", extra.getString("editbookname"));
                startActivity(intent);
                ImageGridActivity.this.finish();

                // Setting this to true keeps onPause from clearing AdshowVariables.adshow as the
                // screen leaves.
                AdshowVariables.check = true;

            }
        });

    }

    /**
     * Initializes the Universal Image Loader, which caches images and loads them efficiently.
     */
    public static void initImageLoader(Context context) {
        // Loads run at priority 3 (5 minus 2), newest request first; disc cache files are named by
        // MD5 of the URL, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .enableLogging().build();
        ImageLoader.getInstance().init(config);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reopens the folder list with the same extras and sets the same flag as Done before
        // finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent info = new Intent(this, ImageFolderActivity.class);
            info.putExtra("AddImage", extra.getString("AddImage"));
            info.putExtra("editbookname", extra.getString("editbookname"));
            AdshowVariables.check = true;
            startActivity(info);
            ImageGridActivity.this.finish();
        }
        // Every key, Back included, still goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks whether the file has an accepted image extension.
     */
    public boolean accept(File file) {
        // Becomes true on the first extension that matches, and the loop stops there.
        boolean ok = false;
        for (String extension : okFileExtensions) {
            if (file.getName().toLowerCase().endsWith(extension)) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    /**
     * Returns the given percentage of the screen height.
     */
    public int scaleX(float proportion) {
        // The product is cast to int before the integer division by 100: a height of 854 with
        // proportion 25 gives 21350 / 100 = 213.
        return (int) (height * proportion) / 100;
    }

    /**
     * Makes one grid cell per imageUrls entry. getItem returns null, so callers work from the
     * position alone.
     */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled cell is reused instead of inflating a new ImageView.
            if (convertView == null) {
                imageView = (ImageView) getLayoutInflater().inflate(
                        R.layout.item_grid_image_sec, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            // Loads asynchronously with the stub, empty and error drawables from options.
            imageLoader.displayImage(imageUrls.get(position), imageView,
                    options);

            // Each cell is a square whose side is a quarter of the screen height.
            imageView.getLayoutParams().height = scaleX(25);
            imageView.getLayoutParams().width = scaleX(25);
            return imageView;
        }
    }

    /**
     * Shows one gallery cell per selectedBitmap entry, using the same reuse and sizing as the grid
     * adapter.
     */
    public class SelectedImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedBitmap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = (ImageView) getLayoutInflater().inflate(
                        R.layout.item_gallery_image, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            // Any exception here is swallowed, and the cell is returned without its image or size
            // set.
            try {
                imageView.setImageBitmap(selectedBitmap.get(position));
                imageView.getLayoutParams().height = scaleX(25);
                imageView.getLayoutParams().width = scaleX(25);
            } catch (Exception e) { }

            return imageView;
        }
    }

    protected void onDestroy() {
        // Closes the BugSense session that onCreate started.
        BugSenseHandler.closeSession(this);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // check is false from onCreate until Done or Back sets it, so any other pause clears
        // adshow.
        if (AdshowVariables.check == false) {
            AdshowVariables.adshow = false;
        }

        super.onPause();
    }
}
