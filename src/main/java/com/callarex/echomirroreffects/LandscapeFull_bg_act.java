/*
 * Sets up a landscape screen for typing text, choosing a font and choosing a colour. Fonts appear
 * in a horizontal RecyclerView in which each row draws its label in its own typeface, loaded from
 * the app's assets by file name. A tap passes the row position to LandscapeFontClickListener. The
 * colour button opens ColorPickerDialog at textStyle.textColor and hands the pick to
 * LandscapeTextColorListener.
 */
package com.callarex.echomirroreffects;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.color.ColorPickerDialog;
import app.editor.ui.style.TextStyle;
import app.ui.LandscapeFontClickListener;
import app.ui.LandscapeTextColorListener;

/**
 * Landscape text screen: a text field, a list of fonts for it and a colour control.
 */
public class LandscapeFull_bg_act extends Activity {
    public EditText textInput;
    public TextStyle textStyle = new TextStyle();
    /**
     * Each name is looked up in the assets folder, so it must match an asset exactly, extension
     * included. Array order is both the list order and the position passed on a tap.
     */
    public String[] fontNames = {"font1.ttf", "font2.otf", "font3.ttf", "font4.otf", "font5.otf", "font6.otf", "font7.otf"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape);
        textInput = findViewById(R.id.edittextstick);
        RecyclerView fontList = findViewById(R.id.recycletextfonts);
        // HORIZONTAL with reverseLayout false lays the fonts out left to right in array order.
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new FontAdapter(this, textInput, fontNames));
        findViewById(R.id.colorsymbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, starting from whatever colour textStyle holds
                // at that moment.
                new ColorPickerDialog(LandscapeFull_bg_act.this, textStyle.textColor,
                        android.R.style.Theme_Material_Light_Dialog_Alert,
                        new LandscapeTextColorListener(LandscapeFull_bg_act.this)).show();
            }
        });
    }

    /**
     * One label per font file, drawn in its typeface; a tap goes to LandscapeFontClickListener.
     */
    public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LandscapeFull_bg_act landscape;
        public EditText editText;
        public String[] fontFiles;

        public FontAdapter(LandscapeFull_bg_act landscape, EditText editText, String[] fontFiles) {
            this.landscape = landscape;
            this.editText = editText;
            this.fontFiles = fontFiles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frameadapter3, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView label = holder.itemView.findViewById(R.id.textView1);
            // The typeface is created from the asset each time a row is bound. A name with no
            // matching asset makes createFromAsset throw here.
            label.setTypeface(Typeface.createFromAsset(landscape.getAssets(), fontFiles[position]));
            // A fresh listener is set on every bind, so a recycled row reports the position it
            // shows now, not the one it first showed.
            label.setOnClickListener(new LandscapeFontClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // One row per font file, seven with the array above.
            return fontFiles.length;
        }
    }
}
