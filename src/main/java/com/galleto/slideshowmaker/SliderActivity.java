package com.galleto.slideshowmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bugsense.trace.BugSenseHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class SliderActivity extends BaseActivity {
    public int currentimageindex = 0;


    ImageView slidingimage;
    TimerTask task;
    MediaPlayer mediaPlayer;
    Handler mHandler;
    Runnable mUpdateResults;
    Timer timer;
    boolean killMe = false;
    File[] fileNameArray;
    Preferences preferences;
    DisplayImageOptions options;
    String audiofilename;
    /**
     * Static, so every instance shares it and it outlives the activity. onCreate clears it before
     * refilling.
     */
    public static ArrayList<String> slideUrls = new ArrayList<String>();
    Bitmap bm = null;
    /**
     * Defaults kept when a preference lookup fails: an 800 ms period and no transition.
     */
    int period = 800, effect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myslide);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "bdb246ad");
        // Without this, URLs from an earlier slideshow would stay in the static list.
        slideUrls.clear();


        preferences = new Preferences(this);
        initImageLoader(getApplicationContext());
        // Shows a stub while loading and separate images for an empty URL or a failed load. It
        // caches in memory and on disk, and decodes as RGB_565, two bytes per pixel instead of
        // four.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

        Bundle extra = getIntent().getExtras();
        String name = extra.getString("bookname");

        try {
            // The extra is an index into the stored delays, in seconds, so an entry of 5 gives a
            // 5000 ms period. Any failure, such as an index out of range, keeps the 800 ms
            // default.
            period = preferences.getTimeDelay().get(extra.getInt("timedelay")) * 1000;
        } catch (Exception e) {

        }
        try {
            // Any failure here keeps effect at 0, so slides change without animation.
            effect = preferences.getTransEffect().get(extra.getInt("timedelay"));

        } catch (Exception e) {

        }
        File file = new File(name);
        if (file.isDirectory()) {
            fileNameArray = file.listFiles();
            for (int i = 0; i < fileNameArray.length; i++) {
                // Plain files become slides. Each subfolder supplies its first listed entry as the
                // audio path, and a later subfolder overwrites an earlier one.
                if (!fileNameArray[i].isDirectory()) {
                    slideUrls.add("file://" + fileNameArray[i].toString());

                } else {

                    File f1 = new File(fileNameArray[i].toString());

                    File[] audio = f1.listFiles();
                    if (audio.length > 0) {
                        audiofilename = audio[0].toString();

                    }
                }


            }
        }
        // On API levels above 13 the second reversal cancels this one and listFiles order is kept.
        // On older levels the list stays reversed.
        Collections.reverse(slideUrls);
        if (Build.VERSION.SDK_INT > 13) {

            Collections.reverse(slideUrls);
        }
        bm = null;
        killMe = false;
        // With no images no timer is created, so the null check in onDestroy skips cancelling it.
        if (slideUrls.size() > 0) {
            mHandler = new Handler();
            mUpdateResults = new Runnable() {
                public void run() {
                    if (!killMe)
                        AnimateandSlideShow();
                }

            };
            int delay = 1000; // delay for 1 sec.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    mHandler.post(mUpdateResults);
                }
            }, delay, period);


        }

        if (audiofilename != null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audiofilename);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
// start playing sound
                mediaPlayer.start();
                // Set after start, so the track repeats until the player is stopped or released.
                mediaPlayer.setLooping(true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        }

    }

    /**
     * Configures the singleton ImageLoader and must run before any displayImage call. Loader
     * threads run at priority 3 and memory keeps only one size per image. Disk cache file names
     * are MD5 hashes of the URL, and the most recently queued request loads first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public void onClick(View v) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        kill();
        finish();
    }

    /**
     * Method which will do the Animation and set the different images on the image view
     */

    private void AnimateandSlideShow() {
        slidingimage = (ImageView) findViewById(R.id.ImageView3_Left);
        // The modulo wraps the index, so with 3 URLs the ticks show 0, 1, 2, 0, 1 and so on.
        // Loading is asynchronous, so the stub may show until the image arrives.
        imageLoader.displayImage(slideUrls.get(currentimageindex % slideUrls.size()), slidingimage, options);

        currentimageindex++;


        // 0 means no animation, 1 fade-in and 2 translation. Any other value uses the custom
        // animation.
        if (effect == 0)
            ;
        else if (effect == 1) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            slidingimage.startAnimation(animation);
        } else if (effect == 2) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.translation);
            slidingimage.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.custom_anim);
            slidingimage.startAnimation(animation);
        }


    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the audio, removes pending posts and sets killMe before finishing. The key
        // event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            kill();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void kill() {
        killMe = true;
    }

    @Override
    protected void onDestroy() {
        BugSenseHandler.closeSession(this);
        // However the screen ends, the slide timer stops and the track is let go.
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        super.onDestroy();
    }
}
