package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.callarex.echomirroreffects.ImageEdit;

import app.ui.sticker.DrawableSticker;

public class FilterOptionClickListener implements View.OnClickListener {
    public final ImageEdit.StickerAdapter holder;
    public final int index;

    public FilterOptionClickListener(ImageEdit.StickerAdapter stickerAdapter, int i) {
        this.holder = stickerAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        ImageEdit.StickerAdapter stickerAdapter = this.holder;
        // Adds a sticker for this row's stickers entry. Then the panel is hidden and framesOpen
        // is cleared to match.
        stickerAdapter.stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(stickerAdapter.imageEdit, stickerAdapter.stickers[this.index])));
        this.holder.container.setVisibility(View.GONE);
        this.holder.imageEdit.framesOpen = false;
    }
}
