/*
 * Mutable holder for one text colour, which starts as opaque red.
 */
package app.editor.ui.style;

import android.graphics.Color;

/**
 * The colour chosen for the next text sticker.
 */
public class TextStyle {
    public int textColor = Color.RED;
}
