/*
 * Starts the app the way the home screen's launcher would and follows it to the first screen it
 * hands over to. The launcher intent for the app's own package is resolved through the package
 * manager, and that activity is built and set up. The first activity it starts is then built in
 * turn. The reached screen's visible texts are gathered by walking its view tree and printed. The
 * test then checks that the screen is Start_Activity, that the splash stored its preference flag
 * and that it holds no interstitial ad.
 */
package com.callarex.echomirroreffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as Android does it: the manifest's launcher runs until it hands over, and the
 * screen reached is printed with its texts. README: mvn -B -q test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherHandsOverToTheHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(YourApplication.class, app.getClass());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolution goes through the manifest's intent filters, so whichever activity carries the
        // launcher category is found; a null result would fail on the next line.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // setup() runs the activity through create, start, resume and visible, so the launcher's
        // own timers and loads begin here.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // The hand-over is not immediate, so this idles the main looper until the launcher has
        // started something.
        Intent next = Screens.nextStarted(activity);
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(reached.getWindow().getDecorView(), texts);
        System.out.println(launcher.activityInfo.name + " handed over to " + reached.getClass().getName() + ": " + texts);
        assertEquals(Start_Activity.class, reached.getClass());
        // Online the splash stored its flag and got no fill from the ads stand-in, which moved it on.
        assertTrue(app.getSharedPreferences("MyPref", 0).getBoolean("key_name", false));
        // The cast holds only while the resolved launcher activity is Splash.
        assertNull(((Splash) activity).interstitialAd);
    }

    /**
     * Depth-first, pre-order walk over the view tree. isShown also drops texts under a hidden
     * ancestor, and the length check drops empty labels, so the list holds only what a user would
     * read, in layout order.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
