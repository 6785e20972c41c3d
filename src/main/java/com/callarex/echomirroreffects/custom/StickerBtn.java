/*
 * Image view with just the layout-inflation constructor; it adds no behavior of its own to
 * AppCompatImageView.
 */
package com.callarex.echomirroreffects.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The sticker control in the editor's layout.
 */
public class StickerBtn extends AppCompatImageView {
    public StickerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
