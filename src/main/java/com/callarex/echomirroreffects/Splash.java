/*
 * Records a true "key_name" flag in the "MyPref" preferences, then branches on network
 * availability. When online it schedules AdTimerTask every second and requests an interstitial ad,
 * keeping the ad and setting adLoaded once it arrives. When offline it schedules FallbackTimerTask
 * every second instead. Counters, handlers and timers are public fields, reset or created just
 * before each task is scheduled, and each task is given this activity. A failed ad load cancels
 * the ad timer and opens Start_Activity directly.
 */
package com.callarex.echomirroreffects;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ui.AdTimerTask;
import app.ui.FallbackTimerTask;
import app.ui.NetworkChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Timer;

public class Splash extends Activity {

    public NetworkChecker networkChecker;
    /**
     * Set to true only in onAdLoaded; nothing in this class reads it or sets it back to false.
     */
    public boolean adLoaded;
    public InterstitialAd interstitialAd;
    /**
     * Both counters start at 0 and are set to 0 again just before their timer is scheduled;
     * nothing in this class increments them.
     */
    public int fallbackCounter = 0;
    public int adCounter = 0;
    /**
     * Created in onCreate on the main thread, so the no-argument Handler is bound to the main
     * looper, unlike the Timer threads.
     */
    public Handler fallbackHandler;
    /**
     * A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
     */
    public Timer fallbackTimer;
    public Handler adHandler;
    public Timer adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Sets the view as fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SharedPreferences settings;
        SharedPreferences.Editor editor;
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the flag is on disk before the
        // network check runs.
        settings = getApplicationContext().getSharedPreferences("MyPref", 0);
        editor = settings.edit();
        editor.putBoolean("key_name", true); // Storing boolean - true/false
        editor.commit();

        // check network connection
        networkChecker = new NetworkChecker(Splash.this);

        if (networkChecker.isNetworkAvailable()) {
            /** Check for data connectivity **/

                adTimer = new Timer(); // At this line a new Thread will be created
                // Reset before scheduling because a delay of 0 lets the first task run almost at
                // once on the timer thread.
                adCounter = 0;
                adHandler = new Handler();
                // Runs the ad timer task every second.
                adTimer.schedule(new AdTimerTask(this), 0, 1000);

                AdRequest adRequest = new AdRequest.Builder().build();


                // The load is asynchronous, so several one-second ticks may pass before either
                // callback fires.
                InterstitialAd.load(this, getString(R.string.AdmobInterstitial), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        adLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Code to be executed when an ad request fails.
                        interstitialAd = null;
                        // Cancelling stops further AdTimerTask runs once the flow has moved to
                        // Start_Activity; the null check skips a timer already cleared.
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }

                        Intent in = new Intent(Splash.this, Start_Activity.class);
                        startActivity(in);

                    }
                });
            } else {
                /** No data connectivity */
                fallbackTimer = new Timer(); // At this line a new Thread will be created
                // Same reset-then-schedule order as the online branch, using the fallback timer
                // and counter.
                fallbackCounter = 0;
                fallbackHandler = new Handler();

                // Runs the fallback timer task every second.
                fallbackTimer.schedule(new FallbackTimerTask(this), 0, 1000);
            }

    }

}
