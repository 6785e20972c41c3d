/*
 * Applies a colour chosen in the picker in two places: to the text field, so the preview updates
 * at once, and to textStyle.textColor, where it is kept.
 */
package app.ui;

import com.callarex.echomirroreffects.ImageEdit;

import app.ui.colorpicker.ColorPicker;

public class EditTextColorListener implements ColorPicker.OnColorChangedListener {
    public final ImageEdit editor;

    public EditTextColorListener(ImageEdit imageEdit) {
        this.editor = imageEdit;
    }

    @Override
    public void onColorChanged(int i) {
        this.editor.textInput.setTextColor(i);
        this.editor.textStyle.textColor = i;
    }
}
