/*
 * Counts ticks in Splash.fallbackCounter. Each tick is posted to fallbackHandler, so the activity
 * is only touched on that handler's thread.
 */
package app.ui;

import android.content.Intent;

import com.callarex.echomirroreffects.Splash;
import com.callarex.echomirroreffects.Start_Activity;

import java.util.TimerTask;

/**
 * Offline timer task on Splash.fallbackTimer: the third tick moves on to the home screen.
 */
public class FallbackTimerTask extends TimerTask {
    public final Splash splash;

    public FallbackTimerTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        this.splash.fallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                Splash current = FallbackTimerTask.this.splash;
                current.fallbackCounter++;
                // The null check keeps a tick that was already posted before the cancel from
                // launching again. At counter 3 it launches and clears the timer, and at counter 4
                // it finds the timer null.
                if (current.fallbackCounter > 2 && current.fallbackTimer != null) {
                    current.fallbackTimer.cancel();
                    current.fallbackTimer = null;
                    current.startActivity(new Intent(current, Start_Activity.class));
                }
            }
        });
    }
}
