/*
 * Shared helpers that build screens in known states and drive their asynchronous work from the
 * test thread. idleUntil is the polling loop the other helpers wait through. openEditor uses photo
 * to make a synthetic image, then waits until the editor has loaded it into two panes. deliverAd
 * answers the interstitial load that a screen left in InterstitialAd.pending.
 */
package com.callarex.echomirroreffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Helpers the screen tests share.
 */
final class Screens {
    /**
     * Runs the main looper until the condition holds: timers and Glide work on other threads and
     * post their results to it.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A 15 s deadline; the condition is tested before each idle, so one that already holds
        // returns at once without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives other threads time to post their results before the next idle.
            Thread.sleep(20);
        }
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait, since
        // getNextStartedActivity removes it from the queue.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Answers the pending interstitial load with an ad, as only a test may. The ad records the
     * activity it is shown on.
     */
    static Activity[] deliverAd() {
        InterstitialAdLoadCallback callback = InterstitialAd.pending;
        // Clearing pending first makes each load answerable only once.
        InterstitialAd.pending = null;
        Activity[] shownOn = new Activity[1];
        // The anonymous ad overrides only show, which records the activity instead of displaying
        // anything.
        callback.onAdLoaded(new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shownOn[0] = activity;
            }
        });
        return shownOn;
    }

    /**
     * A w x h PNG whose every pixel differs from its mirror images: red grows to the right, green
     * downwards.
     */
    static Uri photo(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // For 8x6, pixel (4,3) gets red 255*4/8 = 127 and green 255*3/6 = 127, while its
                // left-right mirror (3,3) gets red 95. Integer division keeps each channel below
                // 255.
                bitmap.setPixel(x, y, Color.rgb(255 * x / w, 255 * y / h, 128));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The editor as the crop result starts it, once the first two panes show the photo.
     */
    static ImageEdit openEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEdit.class);
        intent.putExtra("image", photo("cropped.png", 8, 6));
        ImageEdit edit = Robolectric.buildActivity(ImageEdit.class, intent).setup().get();
        // The image loads asynchronously; panes 1 and 3 both holding a drawable is the sign the
        // editor is ready for the caller's clicks.
        idleUntil(() -> edit.bgView1.getDrawable() != null && edit.bgView3.getDrawable() != null);
        return edit;
    }
}
