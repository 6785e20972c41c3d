/*
 * Base type for anything placed on a StickerView. Subclasses supply the size and drawing, and the
 * base keeps the position.
 */
package app.ui.sticker;

import android.graphics.Canvas;

/**
 * Something StickerView places and moves: its left, top and size in the view's pixels.
 */
public abstract class Sticker {
    public float x;
    public float y;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker with its top left corner at the canvas origin.
     */
    public abstract void draw(Canvas canvas);

    /**
     * The test is inclusive on every edge, so a point on the border counts as inside.
     */
    public boolean contains(float px, float py) {
        return px >= x && px <= x + getWidth() && py >= y && py <= y + getHeight();
    }
}
