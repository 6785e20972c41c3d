/*
 * Polls for a splash-screen ad on a repeating java.util.Timer, using Splash's fields adCounter,
 * adLoaded and adTimer as the state shared between ticks.
 */
package app.ui;

import android.content.Intent;

import com.callarex.echomirroreffects.Splash;
import com.callarex.echomirroreffects.Start_Activity;

import java.util.TimerTask;

/**
 * Polling task on Splash.adTimer. Each tick moves on to the home screen as soon as the ad has
 * loaded, showing it, and after enough ticks even without one.
 */
public class AdTimerTask extends TimerTask {
    public final Splash splash;

    public AdTimerTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // This runs on the timer's thread, so the activity work is posted to the splash's handler.
        this.splash.adHandler.post(new Runnable() {
            @Override
            public void run() {
                Splash current = AdTimerTask.this.splash;
                current.adCounter++;
                // The eighth tick (adCounter 8) moves on even if no ad arrived.
                if (current.adLoaded || current.adCounter > 7) {
                    if (current.adTimer != null) {
                        // Cancelling and clearing the timer first means no later tick can reach
                        // this branch and start the home screen a second time.
                        current.adTimer.cancel();
                        current.adTimer = null;
                    }
                    // Start_Activity is always launched once the condition holds. show is called
                    // only when adLoaded is set, so on the timeout path only the launch happens.
                    current.startActivity(new Intent(current, Start_Activity.class));
                    if (current.adLoaded) {
                        current.interstitialAd.show(current);
                    }
                }
            }
        });
    }
}
