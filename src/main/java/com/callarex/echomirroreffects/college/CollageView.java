/*
 * Image view with only the layout-inflation constructor, so it can be declared in XML but not
 * built in code from a context alone.
 */
package com.callarex.echomirroreffects.college;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture laid over the mirror panes; TouchScaleRotateListener moves, scales and turns it.
 */
public class CollageView extends AppCompatImageView {
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
