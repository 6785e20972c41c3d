package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.callarex.echomirroreffects.ImageEdit;
import com.callarex.echomirroreffects.ImageViewer;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Timer;

/**
 * Ad load callbacks for ImageEdit. On success, busy hands the ad to the timer task. On failure,
 * the viewer opens right away while the timer still runs.
 */
public class ImageEditAdListener extends InterstitialAdLoadCallback {
    public final ImageEdit editor;

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        ImageEdit imageEdit = this.editor;
        imageEdit.interstitialAd = ad;
        // On its next tick, AutoSaveTimerTask sees busy, shows interstitialAd and opens the viewer.
        imageEdit.busy = true;
    }

    public ImageEditAdListener(ImageEdit imageEdit) {
        this.editor = imageEdit;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        ImageEdit imageEdit = this.editor;
        imageEdit.interstitialAd = null;
        // Without a timer, the timer task has already opened the viewer, or the save failed.
        if (imageEdit.timer == null) {
            return;
        }
        // Cleanup errors are printed and swallowed, so the viewer still opens with the saved path.
        try {
            Timer timer = imageEdit.timer;
            if (timer != null) {
                timer.cancel();
                this.editor.timer = null;
            }
            if (this.editor.progressDialog.isShowing()) {
                ProgressDialog progressDialog = this.editor.progressDialog;
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this.editor, ImageViewer.class);
        intent.putExtra("saved", this.editor.savedPath);
        this.editor.startActivity(intent);
    }
}
