/*
 * Does for LandscapeFull_bg_act's font grid what FontClickListener does for ImageEdit: it loads
 * fontFiles[index] from the activity's assets into its text field and records the index globally.
 */
package app.ui;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.callarex.echomirroreffects.LandscapeFull_bg_act;

public class LandscapeFontClickListener implements View.OnClickListener {
    public final LandscapeFull_bg_act.FontAdapter holder;
    public final int index;

    public LandscapeFontClickListener(LandscapeFull_bg_act.FontAdapter fontAdapter, int i) {
        this.holder = fontAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // Placeholder text is set when the field is empty so the new typeface is visible; the
        // typeface call is the same in either branch.
        if (this.holder.editText.getText().toString().equals("")) {
            this.holder.editText.setText("Sample String");
            LandscapeFull_bg_act.FontAdapter adapter = this.holder;
            adapter.editText.setTypeface(Typeface.createFromAsset(adapter.landscape.getAssets(), this.holder.fontFiles[this.index]));
        } else {
            LandscapeFull_bg_act.FontAdapter adapter = this.holder;
            adapter.editText.setTypeface(Typeface.createFromAsset(adapter.landscape.getAssets(), this.holder.fontFiles[this.index]));
        }
        // Shares SharedState.fontIndex with FontClickListener, so the last font tapped on either
        // screen wins.
        SharedState.fontIndex = this.index;
        Log.i("defalut11", this.holder.editText.getText().toString());
    }
}
