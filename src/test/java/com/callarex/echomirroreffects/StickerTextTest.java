/*
 * Covers the editor's sticker and text-sticker panels through real clicks and through touch events
 * built by EditorTest.event. The first test adds a picture sticker from the effect list, drags it,
 * checks that it is clamped at the view's edges, and checks that locked stops drags. The second
 * picks a font and a colour for the text field, turns it into a StickerText with OK, and checks
 * that OK on an empty field and cancel leave the sticker list as it was.
 */
package com.callarex.echomirroreffects;

import static com.callarex.echomirroreffects.EditorTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.editor.ui.text.StickerText;
import app.ui.SharedState;
import app.ui.colorpicker.ColorPicker;
import app.ui.sticker.DrawableSticker;
import app.ui.sticker.Sticker;

import com.callarex.echomirroreffects.Sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

    @Test
    public void aTappedStickerIsAddedAndMovesInsideTheViewUnlessLocked() throws Exception {
        ImageEdit edit = Screens.openEditor();
        edit.stickerButton.performClick();
        assertEquals(View.VISIBLE, edit.framesPanelLayout2.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the list adds the sticker whose bitmap comes from R.mipmap.sticker_3, as
        // the pixel at (24,24) compared below confirms.
        edit.effectList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.GONE, edit.framesPanelLayout2.getVisibility());

        StickerView view = edit.stickerView;
        Sticker sticker = view.stickers.get(0);
        int expected = BitmapFactory.decodeResource(edit.getResources(), R.mipmap.sticker_3).getPixel(24, 24);
        assertEquals(expected, ((BitmapDrawable) ((DrawableSticker) sticker).drawable).getBitmap().getPixel(24, 24));
        // A new sticker is centred horizontally: x = (view width - sticker width) / 2, within half
        // a pixel.
        assertEquals((view.getWidth() - sticker.getWidth()) / 2f, sticker.x, 0.5f);

        float x = sticker.x;
        float y = sticker.y;
        // A down at (x+5, y+5), then a move to (x+20, y+15), shifts the sticker by the finger's
        // delta, 15 and 10, rather than putting its corner under the finger.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x + 5, y + 5));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 20, y + 15));
        assertEquals(x + 15, sticker.x, 0.01f);
        assertEquals(y + 10, sticker.y, 0.01f);
        // A huge move is clamped: x stops at view width minus sticker width and y at 0, so the
        // sticker stays wholly inside the view.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 20000, y - 20000));
        assertEquals(view.getWidth() - sticker.getWidth(), sticker.x, 0.01f);
        assertEquals(0.0f, sticker.y, 0.01f);

        // With locked set, a later drag leaves the sticker where it was.
        view.locked = true;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 50));
        assertEquals(0.0f, sticker.y, 0.01f);
    }

    @Test
    public void textTakesAFontAndAColourAndOkAddsItAsASticker() throws Exception {
        ImageEdit edit = Screens.openEditor();
        edit.stickerTextButton.performClick();
        assertEquals(View.VISIBLE, edit.textPanel.getVisibility());
        edit.fontButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The font list holds seven entries.
        assertEquals(7, edit.fontList.getAdapter().getItemCount());
        edit.fontList.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("Sample String", edit.textInput.getText().toString());
        assertEquals(4, SharedState.fontIndex);
        // The chosen font replaces the default typeface on the field.
        assertNotSame(Typeface.DEFAULT, edit.textInput.getTypeface());

        edit.colorButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPicker picker = (ColorPicker) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Releasing a third of the way across picks that column's colour, closes the dialog and
        // applies the colour to the field at once.
        float third = picker.getWidth() / 3f;
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, third, 5));
        int picked = picker.colorAt(third);
        assertFalse(dialog.isShowing());
        assertEquals(picked, edit.textInput.getCurrentTextColor());

        // OK makes a StickerText carrying the field's text and colour, sized to its text layout,
        // and then clears the field.
        edit.okTextButton.performClick();
        StickerText text = (StickerText) edit.stickerView.stickers.get(0);
        assertEquals("Sample String", text.text);
        assertEquals(picked, text.textPaint.getColor());
        assertEquals(text.layout.getWidth(), text.getWidth());
        assertEquals("", edit.textInput.getText().toString());
        // OK on an empty field adds nothing.
        edit.okTextButton.performClick();
        assertEquals(1, edit.stickerView.stickers.size());

        edit.stickerTextButton.performClick();
        edit.stickerTextButton.performClick();
        edit.textInput.setText("draft");
        // Cancel drops the draft, clears the field and hides the panel, leaving the existing
        // sticker untouched.
        edit.cancelTextButton.performClick();
        assertEquals("", edit.textInput.getText().toString());
        assertEquals(View.GONE, edit.textPanel.getVisibility());
        assertSame(text, edit.stickerView.stickers.get(0));
    }
}
