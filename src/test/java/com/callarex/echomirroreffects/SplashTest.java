/*
 * Covers the splash screen's three ways onward to Start_Activity. Offline, a fallback timer moves
 * on and no ad timer is made. Online, an ad delivered to the load callback is shown. Online with a
 * load never answered, the ad timer gives up on its eighth tick. The last two build the splash
 * with create() only, so that the test controls when answers and ticks happen.
 */
package com.callarex.echomirroreffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.ui.AdTimerTask;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void offlineTheFallbackTimerMovesOnAfterItsThirdTick() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network sends the splash into its offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(splash.adTimer);
        assertEquals(Start_Activity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        // fallbackCounter stands at 3, the tick on which the hand-over happened.
        assertEquals(3, splash.fallbackCounter);
    }

    @Test
    public void anAdDeliveredByTheLoadCallbackIsShownOnTheNextTick() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        // The ad is shown on the splash itself on the timer's next tick, after which adTimer is
        // null.
        Activity[] shownOn = Screens.deliverAd();
        assertEquals(Start_Activity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        assertSame(splash, shownOn[0]);
        assertNull(splash.adTimer);
    }

    @Test
    public void withoutAnAnswerNothingOpensBeforeTheEighthTick() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        // Dropping the pending load means no answer ever arrives.
        InterstitialAd.pending = null;
        // The ticks are driven by hand from here on.
        splash.adTimer.cancel();
        // The sleep and idle let a tick already posted by the cancelled timer finish before
        // counting by hand starts.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // One task is reused because the count lives on splash.adCounter, not in the task.
        AdTimerTask tick = new AdTimerTask(splash);
        // Seven ticks start nothing; the eighth starts Start_Activity.
        while (splash.adCounter < 7) {
            tick.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        tick.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Start_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
