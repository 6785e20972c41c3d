/*
 * Checks two screens outside the editor: the source dialog MainActivity shows on start, and the
 * font and colour controls of the landscape text screen. The camera choice is tried three ways:
 * with no camera app installed, through cancel, and with one capture activity registered in the
 * package manager. With the registered app, the capture result must reach the editor as a URI. The
 * landscape test borrows EditorTest.event to tap the colour picker dialog.
 */
package com.callarex.echomirroreffects;

import static com.callarex.echomirroreffects.EditorTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SharedState;
import app.ui.colorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SourceAndLandscapeTest {

    @Test
    public void theSourceDialogCapturesWithACameraAppAndOpensTheEditor() throws Exception {
        MainActivity noCamera = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(noCamera.sourceDialog.isShowing());
        // With no activity that answers ACTION_IMAGE_CAPTURE, the camera button only closes the
        // dialog and starts nothing for a result.
        noCamera.sourceDialog.findViewById(R.id.camera).performClick();
        assertFalse(noCamera.sourceDialog.isShowing());
        assertNull(shadowOf(noCamera).getNextStartedActivityForResult());

        MainActivity cancelled = Robolectric.buildActivity(MainActivity.class).setup().get();
        cancelled.sourceDialog.findViewById(R.id.cancel).performClick();
        assertFalse(cancelled.sourceDialog.isShowing());

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity resolution needs CATEGORY_DEFAULT in the filter; without it, this
        // camera would not be found either.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sourceDialog.findViewById(R.id.camera).performClick();
        assertFalse(main.sourceDialog.isShowing());
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1 is how the result is matched to the capture when it comes back.
        assertEquals(1, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera's reply is a 12x9 bitmap under the "data" extra; MainActivity must store it
        // and pass a URI on.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888)));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), edit.getComponent().getClassName());
        Uri image = edit.getParcelableExtra("image");
        // The URI handed to the editor is the static MainActivity.imageUri, and it reads back as
        // the 12-pixel-wide capture.
        assertEquals(MainActivity.imageUri, image);
        assertEquals(12, BitmapFactory.decodeStream(main.getContentResolver().openInputStream(image)).getWidth());
    }

    @Test
    public void theLandscapeTextTakesAFontAndAColour() {
        LandscapeFull_bg_act screen = Robolectric.buildActivity(LandscapeFull_bg_act.class).setup().get();
        // The idle lets the font RecyclerView lay out; before that,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fonts = screen.findViewById(R.id.recycletextfonts);
        // Tapping a font fills the field with the sample text and records the position in the
        // static SharedState.fontIndex.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Sample String", screen.textInput.getText().toString());
        assertEquals(2, SharedState.fontIndex);

        screen.findViewById(R.id.colorsymbol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPicker picker = (ColorPicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Releasing at y = 5 halfway across picks the colour colorAt gives for that x; both the
        // field and the text style must take it.
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, picker.getWidth() / 2f, 5));
        int picked = picker.colorAt(picker.getWidth() / 2f);
        assertEquals(picked, screen.textInput.getCurrentTextColor());
        assertEquals(picked, screen.textStyle.textColor);
    }
}
