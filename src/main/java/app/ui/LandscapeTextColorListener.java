/*
 * Copies each colour from the picker into the landscape activity: onto textInput for an immediate
 * preview, and into textStyle.textColor, where the chosen text colour is held.
 */
package app.ui;

import com.callarex.echomirroreffects.LandscapeFull_bg_act;

import app.ui.colorpicker.ColorPicker;

public class LandscapeTextColorListener implements ColorPicker.OnColorChangedListener {
    public final LandscapeFull_bg_act activity;

    public LandscapeTextColorListener(LandscapeFull_bg_act landscapeFull_bg_act) {
        this.activity = landscapeFull_bg_act;
    }

    @Override
    public void onColorChanged(int i) {
        this.activity.textInput.setTextColor(i);
        this.activity.textStyle.textColor = i;
    }
}
