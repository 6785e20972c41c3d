/*
 * Robolectric tests of the home screen, Start_Activity. They cover the permission, pick, crop and
 * editor flow; errors shown as toasts; the share and rate links; loading icon ads and the two exit
 * dialogs built from them; and the in-app update check. Each test opens a fresh activity after
 * resetting the static preference and ad-list state that the app keeps between screens.
 */
package com.callarex.echomirroreffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.IconsCallback;
import app.ui.Prefs;
import app.ui.SharedState;
import app.ui.UpdateAvailableListener;

import com.callarex.echomirroreffects.adds.ApiClient;
import com.callarex.echomirroreffects.adds.ApiService;
import com.callarex.echomirroreffects.adds.IconAdds;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Start_Activity home;

    @Before
    public void openHome() {
        // Static state lives as long as the process; each test is a fresh start.
        Prefs.prefs = null;
        // An empty list is what makes back show the plain AlertDialog, which
        // backWithoutIconAdsShowsThePlainExitDialog relies on.
        SharedState.iconAdsList = new ArrayList<>();
        // setup drives the activity through create, start and resume before any test acts.
        home = Robolectric.buildActivity(Start_Activity.class).setup().get();
    }

    @Test
    public void photoAsksPermissionThenPicksCropsAndOpensTheEditor() throws Exception {
        home.findViewById(R.id.photoframes).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(141, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The grant is fed straight to the callback, as the system would after the prompt, and the
        // pick then starts at once.
        home.onRequestPermissionsResult(141, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri picked = Screens.photo("picked.png", 8, 6);
        // Returning the pick makes the screen start uCrop with the picked URI as its input.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // Running the real UCropActivity on that request yields an actual result code and intent
        // to hand back.
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        // Clears the crop start, so the next started activity read is the editor.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(crop.intent, cropScreen.getResultCode(), cropScreen.getResultIntent());
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), edit.getComponent().getClassName());
        Uri output = edit.getParcelableExtra("image");
        assertEquals(UCrop.getOutput(cropScreen.getResultIntent()), output);
        // The cropped file, read back from its path, keeps the photo's 8 pixel width.
        assertEquals(8, BitmapFactory.decodeFile(output.getPath()).getWidth());
    }

    @Test
    public void refusedPermissionAndCropErrorsAreToldToTheUser() {
        home.onRequestPermissionsResult(141, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please give Permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A missing input file makes uCrop finish with RESULT_ERROR. The home screen shows that
        // error's message as a toast and starts nothing.
        Intent crop = new Intent(home, UCropActivity.class)
                .putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(new File("/missing/photo.png")))
                .putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(home.getCacheDir(), "out.jpg")));
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
        assertEquals(UCrop.RESULT_ERROR, cropScreen.getResultCode());
        // Called directly with the crop request code, since this crop was not started from the
        // home screen.
        home.onActivityResult(UCrop.REQUEST_CROP, cropScreen.getResultCode(), cropScreen.getResultIntent());
        assertEquals(UCrop.getError(cropScreen.getResultIntent()).getMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheStoreLink() {
        home.findViewById(R.id.sharing).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.callarex.echomirroreffects", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOnceThenBecomesMoreApps() {
        TextView label = home.findViewById(R.id.ratetext);
        assertEquals("Rate us", label.getText().toString());
        // The first tap opens the store page, changes the label and saves a rate flag in the bokeh
        // preferences.
        home.findViewById(R.id.rate_us).performClick();
        assertEquals(Uri.parse("market://details?id=com.callarex.echomirroreffects"), shadowOf(home).getNextStartedActivity().getData());
        assertEquals("More Apps [AD]", label.getText().toString());
        assertTrue(home.getSharedPreferences("bokeh", 0).getBoolean("rate", false));

        // Later taps still open a market URI, and a new activity reads the flag and keeps the
        // changed label.
        home.findViewById(R.id.rate_us).performClick();
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());
        Start_Activity again = Robolectric.buildActivity(Start_Activity.class).setup().get();
        assertEquals("More Apps [AD]", ((TextView) again.findViewById(R.id.ratetext)).getText().toString());
    }

    @Test
    public void iconAdsFillTheListOnlyFromASuccessfulAnswer() {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        // The leading space is dropped, and the full URL replaces the client's base.
        assertEquals("https://icons.example/apps/", service.getIcons(" https://icons.example/apps/").request().url().toString());

        IconAdds body = new IconAdds();
        body.data = Arrays.asList(icon("One"), icon("Two"));
        IconsCallback callback = new IconsCallback(home);
        // Called with a null Call, so the test shows the callback never uses its call argument.
        callback.onResponse(null, Response.success(body));
        assertEquals(2, SharedState.iconAdsList.size());
        callback.onFailure(null, new java.io.IOException("offline"));
        callback.onResponse(null, Response.success(new IconAdds()));
        // Neither the failure nor an answer with null data touches the two entries already loaded.
        assertEquals(2, SharedState.iconAdsList.size());
    }

    @Test
    public void backWithIconAdsShowsFourInTwoColumnsAndItsButtons() {
        // Five entries but four cells, so the adapter count comes from its capacity rather than
        // the list size.
        SharedState.iconAdsList = Arrays.asList(icon("1"), icon("2"), icon("3"), icon("4"), icon("5"));
        home.onBackPressed();
        // Idling lets the dialog's RecyclerView lay out its cells before a view holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView icons = home.exitDialogView.findViewById(R.id.camera_viewr);
        assertEquals(4, icons.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) icons.getLayoutManager()).getSpanCount());
        assertEquals("[AD] More Apps", ((TextView) home.exitDialogView.findViewById(R.id.header)).getText().toString());
        // Position 3 is the fourth entry, whose link ends in example.4.
        icons.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Uri.parse("market://details?id=example.4"), shadowOf(home).getNextStartedActivity().getData());
        home.exitDialogView.findViewById(R.id.cancel).performClick();
        assertFalse(home.exitDialog.isShowing());

        home.onBackPressed();
        // No only closes the dialog, like cancel; only Exit finishes the activity.
        home.exitDialogView.findViewById(R.id.no).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        home.exitDialogView.findViewById(R.id.Exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWithoutIconAdsShowsThePlainExitDialog() {
        // With an empty ad list, back shows a plain AlertDialog. Its negative button dismisses the
        // dialog, and its positive button finishes the activity.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal goes through the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAvailableImmediateUpdateStartsItsFlowUnder111() {
        // Under Robolectric the real manager can't reach Play: its check never succeeds and the
        // home screen carries on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.requestTask.isSuccessful());
        assertFalse(home.isFinishing());

        int[] requestCode = {0};
        // The fake records the request code each flow start receives, then defers to
        // FakeAppUpdateManager's own behavior.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(home) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int code) {
                requestCode[0] = code;
                return super.startUpdateFlowForResult(info, type, activity, code);
            }
        };
        home.manager = fake;
        // With no update available, the listener must not start a flow.
        fake.setUpdateNotAvailable();
        fake.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateAvailableListener(home));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fake.isImmediateFlowVisible());

        // An available immediate update with version code 2 makes UpdateAvailableListener start
        // the immediate flow with request code 111.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        fake.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateAvailableListener(home));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isImmediateFlowVisible());
        assertEquals(111, requestCode[0]);
    }

    /**
     * Derives both the icon URL and the market link from the name, so entry "4" gets a link ending
     * in example.4.
     */
    static IconAdds.Data icon(String name) {
        IconAdds.Data data = new IconAdds.Data();
        data.name = name;
        data.icon = "https://icons.example/" + name + ".png";
        data.link = "market://details?id=example." + name;
        return data;
    }
}
