/*
 * Runs a preview slideshow of the bitmaps in CommandsPreset's item list, with an optional
 * background track that repeats. In onCreate a Timer thread posts a Runnable to a main-thread
 * Handler at a fixed rate. Each run shows the next bitmap and applies the transition set in
 * DynamicGridViewDemo. The back key or onClick stops the music, drops queued posts and sets
 * killMe, and onDestroy cancels the timer and releases the player. AdshowVariables.check records a
 * back-key exit for onPause.
 */
package com.galleto.slideshowmaker;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bugsense.trace.BugSenseHandler;
import com.mivivel.utils.CommandsPreset;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.pocketmagic.android.ccdyngridview.DynGridViewItemData;

public class PreviewActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Index of the next item to show. It only grows, so once it reaches the item count no further
     * slide is drawn.
     */
    public int currentimageindex = 0;


    ImageView slidingimage;
    TimerTask task;
    public List<DynGridViewItemData> itemList;

    MediaPlayer mediaPlayer;
    Handler mHandler;
    Runnable mUpdateResults;
    Timer timer;

    /**
     * Set by kill(). The posted Runnable checks it, so ticks the timer still fires before
     * onDestroy draw nothing.
     */
    boolean killMe = false;
    File[] fileNameArray;
    Preferences preferences;
    public ArrayList<Bitmap> slides = new ArrayList<>();
    Bitmap bm = null;
    int period;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        BugSenseHandler.initAndStartSession(getApplicationContext(), "bdb246ad");
        setContentView(R.layout.myslide);
        AdshowVariables.check = false;
        preferences = new Preferences(this);
        itemList = CommandsPreset.getItemList();
        bm = null;
        killMe = false;
        slides = CommandsPreset.chooseimageUrlsOption;
        // The timer starts only when the chosen list is non-empty, but the images shown come from
        // itemList.
        if (slides.size() > 0) {
            // Created on the main thread, so posts from the timer thread run on the UI thread,
            // where the ImageView may be touched.
            mHandler = new Handler();
            mUpdateResults = new Runnable() {
                public void run() {
                    if (!killMe)
                        AnimateandSlideShow();
                }

            };
            int delay = 1000;
            // frametime is in seconds and must be positive, because scheduleAtFixedRate rejects a
            // period of zero or less. With frametime 3, slides change at 1000, 4000, 7000 ms and
            // so on.
            int period = DynamicGridViewDemo.frametime * 1000;

            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    mHandler.post(mUpdateResults);
                }
            }, delay, period);
        }
        if (DynamicGridViewDemo.audiofilename != null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            playSong(0);
        }

    }

    public void onClick(View v) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        if (mHandler != null) {
            // Passing null removes every pending post and message on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        kill();
        finish();
    }

    /**
     * Method which will do the Animation and set the different images on the image view
     */

    private void AnimateandSlideShow() {

        // With 4 items, ticks show items 0 to 3. Later ticks skip the body and leave the last
        // image on screen.
        if (currentimageindex < itemList.size()) {
            slidingimage = (ImageView) findViewById(R.id.ImageView3_Left);
            if (bm != null) {
                bm = null;
                System.gc();
            }
            DynGridViewItemData item = itemList.get(currentimageindex % itemList.size());
            bm = item.getImageRes();
            slidingimage.setImageBitmap(bm);
            currentimageindex++;

            // 0 means no animation, 1 fade-in and 2 translation. Any other value uses the custom
            // animation, loaded again on each tick.
            if (DynamicGridViewDemo.tranEffect == 0)
                ;
            else if (DynamicGridViewDemo.tranEffect == 1) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                slidingimage.startAnimation(animation);
            } else if (DynamicGridViewDemo.tranEffect == 2) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.translation);
                slidingimage.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.custom_anim);
                slidingimage.startAnimation(animation);
            }

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
            // Set so that onPause, which runs after this, sees a back-key exit and leaves adshow
            // unchanged.
            AdshowVariables.check = true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void kill() {
        killMe = true;
    }

    /**
     * The index does not affect which file is loaded. Each call resets the player to idle so the
     * source can be set again, then prepares synchronously and starts. On a bad path, wrong state
     * or I/O error the trace is printed and no sound plays.
     */
    public void playSong(int songIndex) {

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(DynamicGridViewDemo.audiofilename);

            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playSong(0);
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

    @Override
    protected void onPause() {
        // Any exit other than the back key clears adshow.
        if (AdshowVariables.check != true) {
            AdshowVariables.adshow = false;
        }

        super.onPause();
    }

}
