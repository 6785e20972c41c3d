/*
 * Drives the editor's save flow under each network and ad outcome it branches on, then checks the
 * two screens that open saved files. Every save test starts from Screens.openEditor. An offline
 * save writes the file and opens the viewer at once. An online save instead shows a progress
 * dialog and waits on an interstitial load, whose callback is left in InterstitialAd.pending, and
 * on a repeating timer that gives up on its eighth tick. The viewer and the creations list are
 * built directly on files made by savedImage.
 */
package com.callarex.echomirroreffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.AutoSaveTimerTask;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Builds the intent ImageViewer expects: the file path under the "saved" extra, the same key
     * the editor and SavedFiles use when they start it.
     */
    static Intent viewerOf(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class).putExtra("saved", path);
    }

    @Test
    public void offlineASaveWritesTheFrameAndOpensTheViewer() throws Exception {
        ImageEdit edit = Screens.openEditor();
        edit.textInput.setText("Hello");
        // OK adds the typed text as a sticker, so the frame being saved holds more than the photo.
        edit.okTextButton.performClick();
        ConnectivityManager connectivity = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the save takes its offline branch; the checks below follow the
        // click with no looper idling.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        edit.saveButton.performClick();

        File saved = new File(edit.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Echo Mirror Effects"), saved.getParentFile());
        // The name is Saved_, eight digits, an underscore, six digits and .png.
        assertTrue(saved.getName().matches("Saved_\\d{8}_\\d{6}\\.png"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The image is a capture of frameLayout at its laid-out size, so its dimensions match the
        // view's.
        assertEquals(edit.frameLayout.getWidth(), image.getWidth());
        assertEquals(edit.frameLayout.getHeight(), image.getHeight());
        assertFalse(edit.stickerView.editMode);
        // The new path must be handed to the media scanner so that the file is indexed.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
        Intent viewer = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved.getPath(), viewer.getStringExtra("saved"));
    }

    @Test
    public void onlineNoFillClosesTheProgressAndOpensTheViewer() throws Exception {
        ImageEdit edit = Screens.openEditor();
        // saveLayout triggers the same save; the default environment has a network, so the online
        // branch shows the progress dialog and waits.
        edit.saveLayout.performClick();
        assertTrue(edit.progressDialog.isShowing());
        // One idle lets the load's answer arrive. It is a no-fill here, which dismisses the
        // progress, cancels the timer and sets it to null, and opens the viewer.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.progressDialog.isShowing());
        assertNull(edit.timer);
        Intent viewer = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(edit.savedPath, viewer.getStringExtra("saved"));
        assertTrue(new File(edit.savedPath).exists());
    }

    @Test
    public void onlineADeliveredAdIsShownOnTheNextTick() throws Exception {
        ImageEdit edit = Screens.openEditor();
        // saveLayout2 is a third trigger of the same online save.
        edit.saveLayout2.performClick();
        // The ad arrives while the timer still runs; nextStarted idles until a later tick has
        // shown it and opened the viewer.
        Activity[] shownOn = Screens.deliverAd();
        assertEquals(edit.savedPath, Screens.nextStarted(edit).getStringExtra("saved"));
        // The ad was shown on the editor itself, before the viewer was started from it.
        assertSame(edit, shownOn[0]);
        assertFalse(edit.progressDialog.isShowing());
    }

    /**
     * An online save whose ad load is left unanswered; its ticks are driven by hand from here on.
     */
    static InterstitialAdLoadCallback saveWithTicksByHand(ImageEdit edit) throws Exception {
        edit.saveButton.performClick();
        // Taking the load callback out of pending means nothing answers it on its own; the caller
        // decides whether and when it is answered.
        InterstitialAdLoadCallback load = InterstitialAd.pending;
        InterstitialAd.pending = null;
        // Cancelling the real timer, sleeping and idling lets a tick it already posted run out, so
        // from here on only tick() advances timerTicks.
        edit.timer.cancel();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return load;
    }

    static void tick(ImageEdit edit) {
        // A fresh AutoSaveTimerTask per tick is enough because the count lives on edit.timerTicks,
        // not in the task.
        new AutoSaveTimerTask(edit).run();
        // Idling runs whatever the tick posted to the main thread before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlineWithoutAnAnswerTheEighthTickOpensTheViewerAndALateFailureNoOther() throws Exception {
        ImageEdit edit = Screens.openEditor();
        InterstitialAdLoadCallback load = saveWithTicksByHand(edit);
        // Seven ticks leave timerTicks at 7 with nothing started and the progress still up; the
        // eighth tick gives up waiting and opens the viewer.
        while (edit.timerTicks < 7) {
            tick(edit);
        }
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(edit.progressDialog.isShowing());
        tick(edit);
        assertEquals(edit.savedPath, shadowOf(edit).getNextStartedActivity().getStringExtra("saved"));
        assertFalse(edit.progressDialog.isShowing());
        // A failure answered after the timeout must not start a second viewer.
        load.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void anAdFirstSeenAtTheEighthTickOpensOneViewer() throws Exception {
        ImageEdit edit = Screens.openEditor();
        // Putting the callback back lets Screens.deliverAd answer it after the seventh tick.
        InterstitialAd.pending = saveWithTicksByHand(edit);
        while (edit.timerTicks < 7) {
            tick(edit);
        }
        // The ad arrives just before the eighth tick, so that one tick both shows it and opens the
        // viewer, and exactly one viewer is started.
        Activity[] shownOn = Screens.deliverAd();
        tick(edit);
        assertEquals(edit.savedPath, shadowOf(edit).getNextStartedActivity().getStringExtra("saved"));
        assertSame(edit, shownOn[0]);
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void aFailedWriteIsToldAndOpensNoViewer() throws Exception {
        ImageEdit edit = Screens.openEditor();
        // A plain file where the folder should be: nothing can be written under it.
        new File(Environment.getExternalStorageDirectory(), "Echo Mirror Effects").createNewFile();
        // With the folder blocked, the first save (online) fails to write; after idling, the
        // progress is gone and one failure toast has been shown.
        edit.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.progressDialog.isShowing());
        ConnectivityManager connectivity = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The offline branch is tried next and fails the same way: two toasts in all, and neither
        // save starts the viewer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        edit.saveButton.performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Image Save Failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a 6x4 PNG into folder, creating it if needed, and sets its modification time, which
     * the creations list orders by. The extension is free: Saved_1.jpg holds PNG bytes here.
     */
    static File savedImage(File folder, String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void theViewerShowsTheImageAndSharesItToTheAppTapped() throws Exception {
        File saved = savedImage(RuntimeEnvironment.getApplication().getCacheDir(), "Saved_1.jpg", 1000);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        packages.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(chat, filter);

        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, viewerOf(saved.getPath())).setup().get();
        assertEquals(6, ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
        GridView grid = viewer.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("com.example.chat", viewer.packages.get(0));
        assertEquals("more", viewer.packages.get(1));
        // Asking for position 1 with the view made for position 0 checks recycling: the label is
        // replaced and the app icon cleared.
        View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals("more", ((TextView) recycled.findViewById(R.id.t)).getText().toString());
        assertNull(((ImageView) recycled.findViewById(R.id.i)).getDrawable());

        // Tapping an app sends straight to its package, with a file URI of the image as
        // EXTRA_STREAM; tapping "more" opens the system chooser instead.
        grid.performItemClick(null, 0, 0);
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        grid.performItemClick(null, 1, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void myCreationsListsTheSavedImagesNewestFirst() throws Exception {
        // With no folder yet, the grid is empty rather than failing.
        SavedFiles none = Robolectric.buildActivity(SavedFiles.class).setup().get();
        assertEquals(0, ((GridView) none.findViewById(R.id.grid)).getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "Echo Mirror Effects");
        // Modification times of 1000000 and 2000000 ms: the later file must come first, so
        // position 0 opens Saved_new.jpg.
        savedImage(folder, "Saved_old.jpg", 1000000);
        File newest = savedImage(folder, "Saved_new.jpg", 2000000);
        SavedFiles creations = Robolectric.buildActivity(SavedFiles.class).setup().get();
        GridView grid = creations.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(creations).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(newest.getPath(), viewer.getStringExtra("saved"));
    }
}
