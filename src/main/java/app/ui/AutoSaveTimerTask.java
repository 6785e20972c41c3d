/*
 * A Timer task that on each tick posts its work to editor.handler and there decides when to leave
 * the editor for ImageViewer, passing savedPath. Once busy is set, which ImageEditAdListener does
 * when the interstitial loads, the next tick cancels the timer and the dialog, opens the viewer
 * and shows the ad. Without busy, the viewer opens once more than seven ticks have passed.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.callarex.echomirroreffects.ImageEdit;
import com.callarex.echomirroreffects.ImageViewer;

import java.util.Timer;
import java.util.TimerTask;

public class AutoSaveTimerTask extends TimerTask {
    public final ImageEdit editor;

    public AutoSaveTimerTask(ImageEdit imageEdit) {
        this.editor = imageEdit;
    }

    @Override
    public void run() {
        // Timer calls run() on its own background thread, so the UI work is posted to the editor's
        // handler rather than done here.
        this.editor.handler.post(new Runnable() {
            @Override
            public void run() {
                ImageEdit imageEdit = AutoSaveTimerTask.this.editor;
                // Counted on every tick, busy or not; the fallback below needs timerTicks above 7,
                // so counting from 0 the eighth tick opens the viewer.
                imageEdit.timerTicks++;
                if (imageEdit.busy) {
                    try {
                        Timer timer = imageEdit.timer;
                        if (timer != null) {
                            timer.cancel();
                            // Clearing the field, and not only cancelling the timer, is what the
                            // ad-failure callback checks before it opens the viewer itself.
                            AutoSaveTimerTask.this.editor.timer = null;
                        }
                        if (AutoSaveTimerTask.this.editor.progressDialog.isShowing()) {
                            ProgressDialog progressDialog = AutoSaveTimerTask.this.editor.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }
                        AutoSaveTimerTask.this.editor.busy = false;
                        Intent intent = new Intent(AutoSaveTimerTask.this.editor, ImageViewer.class);
                        intent.putExtra("saved", AutoSaveTimerTask.this.editor.savedPath);
                        AutoSaveTimerTask.this.editor.startActivity(intent);
                        ImageEdit activity = AutoSaveTimerTask.this.editor;
                        // interstitialAd was stored by the load callback that set busy.
                        activity.interstitialAd.show(activity);
                    } catch (Exception e) {
                        // Any failure in this block is only logged; the return below still runs,
                        // so the fallback is not tried on this tick.
                        e.printStackTrace();
                    }
                    // The fallback below is for ticks without an ad; this tick has opened the viewer.
                    return;
                }
                ImageEdit current = AutoSaveTimerTask.this.editor;
                // Fallback when no ad has loaded: after more than seven ticks the viewer opens
                // without an ad, and cancelling the timer stops further ticks.
                if (current.timerTicks > 7) {
                    try {
                        Timer timer = current.timer;
                        if (timer != null) {
                            timer.cancel();
                            AutoSaveTimerTask.this.editor.timer = null;
                        }
                        if (AutoSaveTimerTask.this.editor.progressDialog.isShowing()) {
                            ProgressDialog progressDialog = AutoSaveTimerTask.this.editor.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }
                        Intent intent = new Intent(AutoSaveTimerTask.this.editor, ImageViewer.class);
                        intent.putExtra("saved", AutoSaveTimerTask.this.editor.savedPath);
                        AutoSaveTimerTask.this.editor.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
