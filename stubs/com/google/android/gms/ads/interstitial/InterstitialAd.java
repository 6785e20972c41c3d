// Stand-in for Google Mobile Ads' interstitial (the SDK is not served here). A load answers as a
// network with no ad to serve: a no-fill error, posted on the main looper. Only a test that takes
// the pending callback and answers it itself delivers a loaded ad; showing one does nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /**
     * The callback of the last load that has not been answered yet.
     */
    public static InterstitialAdLoadCallback pending;

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        pending = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A later load, or a test that took pending, makes this answer nothing, whereas
                // the SDK answers every load.
                if (pending == callback) {
                    pending = null;
                    callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }

    public void show(Activity activity) {
    }
}
