/*
 * Wraps a ColorPicker view in a themed Dialog, so that a single pick both reports the colour and
 * closes the window.
 */
package app.editor.ui.color;

import android.app.Dialog;
import android.content.Context;

import app.ui.colorpicker.ColorPicker;

/**
 * A dialog holding a ColorPicker that starts at the given colour. The colour picked goes to the
 * listener and the dialog closes.
 */
public class ColorPickerDialog extends Dialog {
    public ColorPickerDialog(Context context, int color, int theme, final ColorPicker.OnColorChangedListener listener) {
        super(context, theme);
        setTitle("Pick a colour");
        // The inner listener calls the caller's listener before dismiss, so the caller always gets
        // the colour. ColorPicker reports only when the finger lifts, so each lift ends the
        // dialog.
        setContentView(new ColorPicker(context, color, new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int picked) {
                listener.onColorChanged(picked);
                dismiss();
            }
        }));
    }
}
