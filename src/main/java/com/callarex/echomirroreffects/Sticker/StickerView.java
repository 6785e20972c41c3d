/*
 * Keeps an ordered list of stickers and one current sticker. addSticker centres a sticker and
 * selects it. onDraw paints the list in order, each sticker translated to its x and y.
 * onTouchEvent selects the topmost sticker under a down and moves it by each move's delta. The
 * flags locked, constrained and editMode are public and are read on every touch or draw.
 */
package com.callarex.echomirroreffects.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers over the photo and draws them, the latest on top. In edit mode the current
 * sticker has a frame. While not locked, a finger drags the sticker under it, kept inside the view
 * while constrained.
 */
public class StickerView extends View {
    public List<Sticker> stickers = new ArrayList<>();
    public Sticker current;
    public boolean locked;
    public boolean constrained;
    public boolean editMode = true;
    public Paint framePaint = new Paint();
    public float lastX;
    public float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Places the sticker centred in the view and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        // Centring uses the view's current size. Before layout, width and height are 0, so a
        // 200-pixel-wide sticker would get x = -100.
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            // save and restore bracket each sticker so that its translate does not carry over to
            // the next one.
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            sticker.draw(canvas);
            if (editMode && sticker == current) {
                // The frame is drawn in the sticker's own coordinates after the translate, so it
                // covers the same box that contains tests.
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), framePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false while locked lets the touch pass to views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on empty space clears the selection, which also removes the frame.
                current = null;
                // Searching from the end finds the last-added sticker first, which is the one
                // drawn on top. The loop stops at the first hit.
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Returning false when nothing was hit means this view gets no further events from
                // that gesture.
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // The sticker moves by the change since the last event, so it keeps its offset
                    // from the finger: a finger moving 10 pixels right moves it 10 pixels.
                    current.x += event.getX() - lastX;
                    current.y += event.getY() - lastY;
                    if (constrained) {
                        // Clamps the sticker fully inside the view. If the sticker is wider than
                        // the view, the min gives a negative value and the max then pins x to 0.
                        current.x = Math.max(0, Math.min(getWidth() - current.getWidth(), current.x));
                        current.y = Math.max(0, Math.min(getHeight() - current.getHeight(), current.y));
                    }
                    // lastX and lastY update even after clamping, so finger movement pressed
                    // against an edge is dropped instead of being stored up.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                // Other actions, such as ACTION_UP, are consumed without changing the selection.
                return true;
        }
    }
}
