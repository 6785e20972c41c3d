/*
 * Custom view that draws one pixel-wide column per x coordinate, with the hue rising from left to
 * right, above a swatch of the current colour. When a finger lifts, the hue at that x becomes the
 * colour, the view repaints and the listener is told.
 */
package app.ui.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of hues, full saturation and value from left to right, with the chosen colour below. A
 * touch picks the hue under the finger and reports it.
 */
public class ColorPicker extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public OnColorChangedListener listener;
    public int color;
    public Paint paint = new Paint();

    public ColorPicker(Context context, int color, OnColorChangedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
        // The minimum height is 120 dp scaled by density, so the strip has some height when the
        // parent sizes the view by its content.
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
    }

    public int colorAt(float x) {
        // x is mapped linearly onto 0 to 360 and clamped to 0 to 359. On a 720-pixel view, x = 180
        // gives hue 90, and touches past either edge give the end hues. Math.max avoids division
        // by zero before layout.
        float hue = Math.max(0.0f, Math.min(359.0f, 360.0f * x / Math.max(1, getWidth())));
        return Color.HSVToColor(new float[]{hue, 1.0f, 1.0f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strip takes two thirds of the height by integer division, so a height of 100 gives
        // 66 and the swatch fills the remaining 34.
        int stripHeight = getHeight() * 2 / 3;
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(colorAt(x));
            canvas.drawRect(x, 0, x + 1, stripHeight, paint);
        }
        paint.setColor(color);
        canvas.drawRect(0, stripHeight, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP picks a colour, so dragging changes nothing until the finger lifts.
        // Returning true for every event keeps the whole gesture coming to this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            color = colorAt(event.getX());
            invalidate();
            listener.onColorChanged(color);
        }
        return true;
    }
}
