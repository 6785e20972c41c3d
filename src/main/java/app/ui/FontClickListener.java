/*
 * Applies the font at index from fontFiles, which holds asset paths, to the editor's text field,
 * and records the choice in the shared SharedState.fontIndex.
 */
package app.ui;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.callarex.echomirroreffects.ImageEdit;

public class FontClickListener implements View.OnClickListener {
    public final ImageEdit.FontAdapter holder;
    public final int index;

    public FontClickListener(ImageEdit.FontAdapter fontAdapter, int i) {
        this.holder = fontAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // An empty field gets placeholder text first, so the chosen typeface has something visible
        // to show; both branches then load the same asset.
        if (this.holder.editText.getText().toString().equals("")) {
            this.holder.editText.setText("Sample String");
            ImageEdit.FontAdapter fontAdapter = this.holder;
            fontAdapter.editText.setTypeface(Typeface.createFromAsset(fontAdapter.imageEdit.getAssets(), this.holder.fontFiles[this.index]));
        } else {
            ImageEdit.FontAdapter fontAdapter = this.holder;
            fontAdapter.editText.setTypeface(Typeface.createFromAsset(fontAdapter.imageEdit.getAssets(), this.holder.fontFiles[this.index]));
        }
        // Stored globally, so the landscape screen's listener, which writes the same field, sees
        // the same index.
        SharedState.fontIndex = this.index;
        Log.i("defalut11", this.holder.editText.getText().toString());
    }
}
