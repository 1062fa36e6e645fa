/*
 * Shows a splash layout, then a background thread waits and opens MainMenuActivity with the extra
 * "activity" set to "start". The back key clears _active, which ends the wait early and keeps the
 * menu from opening. Either way the splash finishes itself.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class Splass_screenActivity extends Activity {
    ProgressDialog pd;
    Thread splashTread;
    boolean no;
    int flag = 0;
    boolean _sound;

    protected boolean _active = true;

    protected int _splashTime = 500; // time to display the splash screen in ms

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_scr);

        Preferences pref = new Preferences(this);
        pref.getaddEnable();
        splashTread = new Thread() {

            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Sleeps in one-second steps. With _splashTime at 500, the first check passes
                    // at 0, waited becomes 1000 and the loop ends, so the splash lasts about one
                    // second.
                    while (_active && (waited < _splashTime)) {
                        sleep(1000);
                        if (_active) {
                            waited += 1000;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    finish();
                    // False after a back press, so no menu is started.
                    if (_active) {

                        Intent i = new Intent(Splass_screenActivity.this, MainMenuActivity.class);
                        i.putExtra("activity", "start");
                        startActivity(i);
                    }
                }
            }
        };
        splashTread.start();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            _active = false;

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared static arrays of 50 entries each, null until assigned.
     */
    public static Integer[] id1 = new Integer[50];
    public static Integer[] id2 = new Integer[50];

    public static Integer current = 0;
    public static int position = 0;
}
