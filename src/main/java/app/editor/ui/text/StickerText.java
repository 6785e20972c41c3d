/*
 * Turns a text block into a sticker. build makes a StaticLayout from text, paint and alignment,
 * and the layout's size becomes the sticker's size.
 */
package app.editor.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.ui.sticker.Sticker;

/**
 * A text sticker. Set text, textPaint and alignment, then build() lays the text out and sizes the
 * sticker to it.
 */
public class StickerText extends Sticker {
    public String text = "";
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public StaticLayout layout;

    public StickerText(Context context) {
        // 32 scaled pixels, so the default size follows the user's font scale setting.
        textPaint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void build() {
        // The desired width is the width of the text unwrapped, so text with no line breaks stays
        // on one line. Math.max keeps the layout at least one pixel wide when text is empty.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, width))
                .setAlignment(alignment).build();
    }

    @Override
    public int getWidth() {
        // layout is null until build runs, so build must come before getWidth, getHeight or draw,
        // and again after any change to text, textPaint or alignment.
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }
}
