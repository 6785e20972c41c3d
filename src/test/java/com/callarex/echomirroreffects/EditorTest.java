/*
 * Robolectric tests of the photo editor, opened through Screens.openEditor. They cover the mirror
 * layouts and their panes, color-matrix effects, collage flips, the bottom panels and hide button,
 * the gallery pick into the collage, and TouchScaleRotateListener's drag, pinch, turn and pressure
 * rules. The static helpers read bitmaps and color matrices back from views and build
 * multi-pointer MotionEvents, so gestures can be replayed with exact coordinates.
 */
package com.callarex.echomirroreffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.ui.TouchScaleRotateListener;

import b.r.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The pane must show a BitmapDrawable, or the cast fails.
     */
    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Compares every pixel. A horizontal mirror maps column x to w - 1 - x on the same row, and a
     * vertical one maps row y to h - 1 - y. With w = 8, mirror pixel (0, 2) must equal original
     * pixel (7, 2).
     */
    static void assertMirrored(Bitmap original, Bitmap mirror, boolean horizontal) {
        int w = original.getWidth();
        int h = original.getHeight();
        assertEquals(w, mirror.getWidth());
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                assertEquals(original.getPixel(horizontal ? w - 1 - x : x, horizontal ? y : h - 1 - y), mirror.getPixel(x, y));
            }
        }
    }

    /**
     * Clicks a layout button and waits until the pane shows a different drawable object. Identity
     * is compared, not pixels.
     */
    static void clickAndWait(ImageEdit edit, int id, ImageView pane) throws Exception {
        Drawable before = pane.getDrawable();
        edit.findViewById(id).performClick();
        // The pane may be empty while the layout is rebuilt, so null is ruled out as well as the
        // old drawable.
        Screens.idleUntil(() -> pane.getDrawable() != null && pane.getDrawable() != before);
    }

    @Test
    public void openingShowsThePhotoAndItsHorizontalMirror() throws Exception {
        ImageEdit edit = Screens.openEditor();
        Bitmap original = bitmap(edit.bgView1);
        assertEquals(8, original.getWidth());
        // The left and right edges differ, so the mirror check below cannot pass by accident on a
        // symmetric photo.
        assertNotEquals(original.getPixel(0, 0), original.getPixel(7, 0));
        assertEquals(edit.originalBitmap.getPixel(2, 3), original.getPixel(2, 3));
        // bgView3 holds the left-right mirror, while bgView2 stays hidden in the opening layout.
        assertMirrored(original, bitmap(edit.bgView3), true);
        assertEquals(View.GONE, edit.bgView2.getVisibility());
    }

    @Test
    public void mirrorLayoutsChangeThePanes() throws Exception {
        ImageEdit edit = Screens.openEditor();
        // ic5 shows all four panes; the wait lasts until panes 2 and 4 both have content.
        edit.findViewById(R.id.ic5).performClick();
        Screens.idleUntil(() -> edit.bgView2.getDrawable() != null && edit.bgView4.getDrawable() != null);
        for (ImageView pane : new ImageView[]{edit.bgView1, edit.bgView2, edit.bgView3, edit.bgView4}) {
            assertEquals(View.VISIBLE, pane.getVisibility());
        }

        // ic9 puts the upside-down mirror of the original into bgView1.
        clickAndWait(edit, R.id.ic9, edit.bgView1);
        assertMirrored(edit.originalBitmap, bitmap(edit.bgView1), false);

        // ic13 moves to panes 6 and 7 and swaps the icons panel for the effects panel; pane 7
        // mirrors pane 6 left to right.
        clickAndWait(edit, R.id.ic13, edit.bgView7);
        assertEquals(View.GONE, edit.iconsPanel.getVisibility());
        assertEquals(View.VISIBLE, edit.effectsPanel.getVisibility());
        assertMirrored(bitmap(edit.bgView6), bitmap(edit.bgView7), true);
    }

    /**
     * Reads back the 20-float 4x5 matrix. The view must carry a ColorMatrixColorFilter, or the
     * cast fails.
     */
    static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void anEffectFiltersEveryPaneLikeItsThumbnailAndOriginalClearsIt() throws Exception {
        ImageEdit edit = Screens.openEditor();
        ImageView[] panes = {edit.bgView1, edit.bgView2, edit.bgView3, edit.bgView4, edit.bgView6, edit.bgView7};
        // Thumbnails 3 and 4 differ in entry 0, the red-to-red scale, so matching thumbnail 3 is a
        // real check.
        assertNotEquals(matrix(edit.effectButton3)[0], matrix(edit.effectButton4)[0], 0.0f);
        edit.findViewById(R.id.ef3).performClick();
        for (ImageView pane : panes) {
            // A delta of 0 demands identical values on every pane.
            assertArrayEquals(matrix(edit.effectButton3), matrix(pane), 0.0f);
        }
        edit.findViewById(R.id.ef_original).performClick();
        for (ImageView pane : panes) {
            // Original removes the filter outright rather than setting an identity matrix.
            assertNull(pane.getColorFilter());
        }
    }

    @Test
    public void theTwentyTwoEffectsAreDistinctAndUriPathsNeedAFileOrTheMediaStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        // 'a' to 'v' is 22 names. Each static method is looked up by reflection and invoked on a
        // fresh view.
        for (char name = 'a'; name <= 'v'; name++) {
            ImageView view = new ImageView(context);
            a_2.class.getMethod(String.valueOf(name), ImageView.class).invoke(null, view);
            // Turning the matrix into a string lets contains compare whole matrices by value
            // rather than by array identity.
            String effect = Arrays.toString(matrix(view));
            assertFalse(name + " repeats an effect", seen.contains(effect));
            seen.add(effect);
            a_2.w(view);
            assertNull(view.getColorFilter());
        }
        // A file URI gives back its path, while the content URI and a null URI both give null
        // here.
        assertEquals("/sdcard/DCIM/a.jpg", a_2.U(context, Uri.parse("file:///sdcard/DCIM/a.jpg")));
        assertNull(a_2.U(context, Uri.parse("content://media/external/images/media/7")));
        assertNull(a_2.U(context, null));
    }

    @Test
    public void flipsTurnTheCollageAndBack() throws Exception {
        ImageEdit edit = Screens.openEditor();
        edit.findViewById(R.id.flipverti).performClick();
        // Each flip animates, so 600 ms of main-looper time is idled before the angle is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(180.0f, edit.collage.getRotationX(), 0.01f);
        // A second vertical flip returns from 180 to 0.
        edit.findViewById(R.id.flipverti).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0.0f, edit.collage.getRotationX(), 0.01f);
        // The horizontal flip turns about the Y axis, separately from the X rotation.
        edit.findViewById(R.id.fliphori).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(180.0f, edit.collage.getRotationY(), 0.01f);
    }

    @Test
    public void panelsToggleTheHideButtonPreviewsAndBackGoesHome() throws Exception {
        ImageEdit edit = Screens.openEditor();
        edit.mirrorsButton.performClick();
        assertTrue(edit.panelOpen);
        assertEquals(View.VISIBLE, edit.iconScroll.getVisibility());
        // Another panel's button closes what the shared flag says is open.
        edit.filtersButton.performClick();
        assertFalse(edit.panelOpen);
        assertEquals(View.GONE, edit.iconScroll.getVisibility());
        assertEquals(View.GONE, edit.effectScroll.getVisibility());
        // With the flag cleared, a second filters click opens the effects panel.
        edit.filtersButton.performClick();
        assertEquals(View.VISIBLE, edit.effectScroll.getVisibility());
        edit.frameButton.performClick();
        // Frames set their own framesOpen flag as well as the shared one.
        assertTrue(edit.framesOpen);
        assertTrue(edit.panelOpen);
        assertEquals(View.VISIBLE, edit.framesPanelLayout.getVisibility());

        // Pressing hide removes the bottom bar and makes the save row invisible while it keeps its
        // space. Releasing restores the bar, shows saveLayout2 and closes the frames panel.
        edit.hideButton.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        assertEquals(View.GONE, edit.bottomBar.getVisibility());
        assertEquals(View.INVISIBLE, edit.saveLayout.getVisibility());
        edit.hideButton.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        assertEquals(View.VISIBLE, edit.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, edit.saveLayout2.getVisibility());
        assertFalse(edit.framesOpen);

        // Back starts the home screen explicitly and finishes the editor.
        edit.backButton.performClick();
        assertEquals(Start_Activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theGalleryPickShowsInTheCollageWhichFingersMove() throws Exception {
        ImageEdit edit = Screens.openEditor();
        edit.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // A 10 by 4 photo, so whatever scaling it goes through, the shown width over height stays
        // near 10 / 4 = 2.5.
        Uri picked = Screens.photo("collage.png", 10, 4);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.idleUntil(() -> edit.collage.getDrawable() != null);
        Drawable shown = edit.collage.getDrawable();
        assertEquals(2.5f, shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight(), 0.05f);
        assertEquals(picked, edit.resultUri);

        View collage = edit.collage;
        // One-finger drag from (10, 10) to (30, 25) moves the view by 30 - 10 = 20 across and 25 -
        // 10 = 15 down.
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 25));
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 25));
        assertEquals(20.0f, collage.getTranslationX(), 0.01f);
        assertEquals(15.0f, collage.getTranslationY(), 0.01f);

        // Pinch: fingers 40 apart (20 to 60) spread to 80 apart (0 to 80), giving a scale of 80 /
        // 40 = 2.
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 50));
        collage.dispatchTouchEvent(event(pointerDown(), 20, 50, 60, 50));
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 50, 80, 50));
        assertEquals(2.0f, collage.getScaleX(), 0.01f);
        // Fingers 880 apart would mean 880 / 40 = 22 times the start, but the scale stops at 10 on
        // both axes.
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, -400, 50, 480, 50));
        assertEquals(10.0f, collage.getScaleX(), 0.01f);
        assertEquals(10.0f, collage.getScaleY(), 0.01f);
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_UP, -400, 50));

        // Turn: the line between the fingers goes from pointing along +x to pointing along +y.
        // Since screen y grows downward, that is +90 degrees.
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 40, 40));
        collage.dispatchTouchEvent(event(pointerDown(), 40, 40, 80, 40));
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 40, 40, 80));
        assertEquals(90.0f, collage.getRotation(), 0.01f);
    }

    @Test
    public void aTurnPastHalfWrapsAroundAndAPressureDropIsIgnored() {
        // A bare View carrying only the listener, so the angle rules are tested without the
        // editor.
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener(new TouchScaleRotateListener());
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 40, 40));
        view.dispatchTouchEvent(event(pointerDown(), 40, 40, 80, 40));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 40, 40, 80));
        assertEquals(90.0f, view.getRotation(), 0.01f);
        // The fingers' own turn of 135 degrees takes 90 + 135 = 225 round to -135.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 40, 40));
        view.dispatchTouchEvent(event(pointerDown(), 40, 40, 80, 40));
        // The second finger moves to (0, 80), 40 left of and 40 below the first, which is a line
        // at 135 degrees.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 40, 0, 80));
        assertEquals(-135.0f, view.getRotation(), 0.01f);
        // Pressure at half of the gesture's start: the move is a finger lifting, not a turn.
        view.dispatchTouchEvent(pressed(MotionEvent.ACTION_MOVE, 0.5f, 40, 40, 40, 80));
        assertEquals(-135.0f, view.getRotation(), 0.01f);
    }

    /**
     * Action code for the second pointer going down: ACTION_POINTER_DOWN with pointer index 1
     * shifted into the index bits.
     */
    static int pointerDown() {
        return MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /**
     * An event with a pointer, ids 0, 1, ..., at each x, y pair, all at full pressure.
     */
    static MotionEvent event(int action, float... xy) {
        return pressed(action, 1.0f, xy);
    }

    /**
     * Pointer i gets id i and coordinates xy[2i], xy[2i+1], so an odd-length xy drops its last
     * value. Down and event times are 0, x and y precision are 1, and the other fields are 0.
     */
    static MotionEvent pressed(int action, float pressure, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            // All pointers share one pressure, so pressure can vary per event but not per finger.
            coords[i].pressure = pressure;
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
